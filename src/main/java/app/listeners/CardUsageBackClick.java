/*
 * Click handler that pops the top entry off the hosting activity's support fragment back stack;
 * getActivity() is used without a null check, so the fragment must be attached.
 */
package app.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Settings.GetSetCardUsage_Frag;

public final class CardUsageBackClick implements View.OnClickListener {
    public final GetSetCardUsage_Frag fragment;

    public CardUsageBackClick(GetSetCardUsage_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
