/*
 * Requests the EMI list for the fragment's argumentValue. EmiListReceiver then stores the reply
 * under GEMISU and moves on to screen 8.
 */
package app.emi.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Emi.EmiDetailsFrag;
import com.ellelix.utils.Controller;

public final class EmiListClickListener implements View.OnClickListener {
    public final EmiDetailsFrag fragment;

    public EmiListClickListener(EmiDetailsFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Controller.ListOfEmi(fragment.argumentValue, fragment.getActivity(), new EmiListReceiver(this));
    }
}
