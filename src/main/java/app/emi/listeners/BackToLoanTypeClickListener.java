/*
 * Pops the top entry off the hosting activity's support fragment back stack when the loan type
 * screen's back button is clicked, which returns to the previous screen.
 */
package app.emi.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Emi.EmiSelectLoanType_Frag;

// click listener for back button in loan type
public final class BackToLoanTypeClickListener  implements View.OnClickListener {
    public final EmiSelectLoanType_Frag fragment;

    public BackToLoanTypeClickListener(EmiSelectLoanType_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
