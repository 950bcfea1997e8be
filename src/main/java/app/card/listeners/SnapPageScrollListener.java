/*
 * Keeps the fragment's tab row in step with a paged RecyclerView. When scrolling comes to rest, it
 * asks the snap helper which item view is snapped into place. It takes that view's adapter
 * position from the layout manager and selects the tab at the same index.
 */
package app.card.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.ellelix.Cubfiles.HomeScreen.HomeShowCards;

public final class SnapPageScrollListener extends RecyclerView.OnScrollListener {

    public final HomeShowCards fragment;
    public final SnapHelper snapHelper;
    public final LinearLayoutManager layoutManager;

    public SnapPageScrollListener(HomeShowCards fragment, PagerSnapHelper snapHelper, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.snapHelper = snapHelper;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Dragging and settling states are ignored, so the tab changes once per completed scroll.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            View centerView = snapHelper.findSnapView(layoutManager);
            // findSnapView returns null when the layout manager has no children, for example an
            // empty list, and then no tab is selected.
            if (centerView != null) {
                int pos = layoutManager.getPosition(centerView);

                // For example, a snapped view at position 2 selects getTabAt(2), the third tab, so
                // tabs and pages must share one order.
                fragment.tabLayout.selectTab(fragment.tabLayout.getTabAt(pos));
            }
        }
    }

}
