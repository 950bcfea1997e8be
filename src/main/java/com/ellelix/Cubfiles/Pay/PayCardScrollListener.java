/*
 * When scrolling stops, records the last visible item as the adapter's centred and last positions.
 * If that equals the position this listener was built for, it scrolls to that item and asks the
 * adapter to fetch that account's details. Any exception is dropped.
 */
package com.ellelix.Cubfiles.Pay;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellelix.Cubfiles.HomeScreen.Account_pojo;

public final class PayCardScrollListener extends RecyclerView.OnScrollListener {

    public final PayCardSelect_Adapter adapter;
    public final LinearLayoutManager layoutManager;
    public final int position;
    public final Account_pojo account;

    public PayCardScrollListener(PayCardSelect_Adapter adapter, LinearLayoutManager layoutManager, int position, Account_pojo account) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.position = position;
        this.account = account;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            try{
            layoutManager.getItemCount();

            // Both fields get the same value. For example, with items 1 and 2 partly visible both
            // become 2, and only a listener built with position 2 goes on to fetch.
            adapter.centeredItemPosition = layoutManager.findLastVisibleItemPosition();
            adapter.Lastposition = layoutManager.findLastVisibleItemPosition();

            if (adapter.centeredItemPosition != null && adapter.centeredItemPosition == position) {
                recyclerView.smoothScrollToPosition(adapter.centeredItemPosition);
                if (adapter.Lastposition != null) {
                    recyclerView.smoothScrollToPosition(adapter.Lastposition);
                }
                PayCardSelect_Adapter.fetchCardDetails(adapter, account.getProxynum());

            }} catch (Exception e){

            }
        }
    }
}
