/*
 * Keeps the page-indicator tabs of the pay card-select screen in step with its card carousel. When
 * scrolling stops, the snap helper finds the view it centres on, and the tab at that item's
 * adapter position is selected.
 */
package app.pay.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ellelix.Cubfiles.Pay.PayCardSelect_Frag;

/**
 * Keeps the page dots on the card the carousel settled on, as on the home screen.
 */
public final class TabSnapScrollListener extends RecyclerView.OnScrollListener {
    public final PayCardSelect_Frag fragment;
    public final PagerSnapHelper snapHelper;
    public final LinearLayoutManager layoutManager;

    public TabSnapScrollListener(PayCardSelect_Frag fragment, PagerSnapHelper snapHelper, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.snapHelper = snapHelper;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Acting only at idle keeps the dots from passing through intermediate cards during a
        // fling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            View centerView = snapHelper.findSnapView(layoutManager);
            // findSnapView can return null, for example when the list is empty, and the tab is
            // then left as it was.
            if (centerView != null) {
                // Tabs and adapter items must line up one to one; for example, settling on the
                // third card gives position 2 and selects tab 2.
                int pos = layoutManager.getPosition(centerView);
                fragment.tabLayout.selectTab(fragment.tabLayout.getTabAt(pos));
            }
        }
    }
}
