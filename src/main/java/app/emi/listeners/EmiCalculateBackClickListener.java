/*
 * Pops the top entry off the hosting activity's support fragment back stack when the back button
 * in the EMI calculate fragment is clicked. It reaches the activity through getActivity, so the
 * fragment must still be attached.
 */
package app.emi.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Emi.EmiCalculate_Frag;

// click listener on button in emi calculate fragment
public final class EmiCalculateBackClickListener implements View.OnClickListener {
    public final EmiCalculate_Frag fragment;

    public EmiCalculateBackClickListener(EmiCalculate_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
