/*
 * Click handler that pops the host activity's support fragment back stack. getActivity() must
 * return an activity when the click arrives.
 */
package app.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Settings.LimitSetCard_SetFrg;

public final class LimitSetCardBackClick implements View.OnClickListener {
    public final LimitSetCard_SetFrg fragment;

    public LimitSetCardBackClick(LimitSetCard_SetFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
