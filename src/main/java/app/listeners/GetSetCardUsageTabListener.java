/*
 * Keeps the fragment's ViewPager in step with a TabLayout. Selecting a tab moves the pager to that
 * tab's position, and reselecting or unselecting does nothing, so the pager's page order must
 * match the tab order.
 */
package app.listeners;

import com.ellelix.Cubfiles.Settings.GetSetCardUsage_Frag;
import com.google.android.material.tabs.TabLayout;

public final class GetSetCardUsageTabListener implements TabLayout.OnTabSelectedListener {
    public final GetSetCardUsage_Frag fragment;

    public GetSetCardUsageTabListener(GetSetCardUsage_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager, with smooth scrolling, to the position tab.getPosition() returns.
        fragment.viewPager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {

    }
}
