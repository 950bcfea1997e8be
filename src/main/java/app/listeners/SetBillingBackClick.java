/*
 * Click handler that pops the top entry off the hosting activity's support fragment back stack;
 * the fragment must still be attached.
 */
package app.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Settings.SetBilling;

public final class SetBillingBackClick implements View.OnClickListener {
    public final SetBilling fragment;

    public SetBillingBackClick(SetBilling fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
