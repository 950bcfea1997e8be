package com.ellelix.Cubfiles.HomeScreen;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Controller;

import app.card.listeners.CardDetailsReceiver;

/**
 * Scroll listener for card RecyclerView in horizontal layout.
 * Tracks visible card position during scrolling and triggers backend calls
 * when the last visible card is this listener's card — fetching fresh details.
 */
public final class CardScrollListener extends RecyclerView.OnScrollListener {
    /**
     * One listener per bound card: position and account identify the card this instance refreshes.
     */
    public final HomeAdapter adapter;
    public final LinearLayoutManager layoutManager ;
    public final int position;
    public final Account_pojo account;
    /**
     * Handles scroll state changes on the card list.
     *
     * @param recyclerView The RecyclerView being scrolled
     * @param newState     One of:
     *                     {@link RecyclerView#SCROLL_STATE_IDLE} — scrolling stopped
     *                     {@link RecyclerView#SCROLL_STATE_DRAGGING} — finger on screen
     *                     {@link RecyclerView#SCROLL_STATE_SETTLING} — finger lifted but still moving
     */

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Only act when scrolling has completely stopped
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Failures are only formatted into a builder that is then dropped, so nothing thrown
            // here escapes the scroll callback.
            try {
                // Get total number of items
                int count = this.layoutManager.getItemCount();

                // Get the index of the *last visible* card in the viewport
                int lastVisiblePos = this.layoutManager.findLastVisibleItemPosition();
                int firstVisiblePos = this.layoutManager.findFirstVisibleItemPosition();

                // Store the positions on the adapter
                adapter.validThru = lastVisiblePos;
                adapter.validFrom = firstVisiblePos;


                // If the last visible card is the currently bound card (same position),
                // then fetch updated data for it
                if (adapter.validThru != null &&
                        adapter.validThru == position) {


                    try {
                        // Smoothly scroll to the valid item
                        recyclerView.smoothScrollToPosition(adapter.validThru);

                        boolean needsStartScroll = adapter.validFrom != null;
                        if (needsStartScroll) {
                            recyclerView.smoothScrollToPosition(adapter.validFrom);
                        }

                        // Trigger API to refresh this card’s data from server
                        String proxy = account.getProxynum();
                        // CardInfo is updated before the fetch, so it names the card being
                        // refreshed even if the call fails.
                        LayoutConfig.pushAppData("CardInfo", account.getProxynum());
                        account.getProxynum();
                        // The reply is routed to CardDetailsReceiver, which is given this
                        // listener.
                        Controller.Getcard(proxy, adapter.context,
                                new CardDetailsReceiver(this));
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public CardScrollListener(HomeAdapter adapter, LinearLayoutManager layoutManager, int position, Account_pojo account) {
        super();
        this.adapter=adapter;
        this.layoutManager=layoutManager;
        this.position=position;
        this.account=account;
    }
}
