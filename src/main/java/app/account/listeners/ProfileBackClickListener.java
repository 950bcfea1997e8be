/*
 * Pops the top entry off the activity's fragment back stack when clicked. The pop is queued, and
 * nothing changes if the stack is empty.
 */
package app.account.listeners;

import android.view.View;

import com.ellelix.Cubfiles.AccountDetails.Profile_Frg;

public final class ProfileBackClickListener implements View.OnClickListener {
    public final Profile_Frg fragment;

    public ProfileBackClickListener(Profile_Frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
