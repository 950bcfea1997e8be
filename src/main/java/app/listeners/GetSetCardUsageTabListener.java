package app.listeners;

import com.ellelix.Cubfiles.Settings.GetSetCardUsage_Frag;
import com.google.android.material.tabs.TabLayout;

public final class GetSetCardUsageTabListener implements TabLayout.d_2 {
    public final GetSetCardUsage_Frag fragment;

    public GetSetCardUsageTabListener(GetSetCardUsage_Frag fragment) {
        this.fragment = fragment;
    }

    /**
     * a and c are left empty. Only b moves the pager.
     */
    @Override
    public final void a(TabLayout.g_2 tab) {

    }

    @Override
    public final void b(TabLayout.g_2 tab) {
        // Moves the pager, with smooth scrolling, to the position tab.g() returns.
        fragment.viewPager.setCurrentItem(tab.g(), true);
    }

    @Override
    public final void c(TabLayout.g_2 tab) {

    }
}
