/*
 * Cancel does what the toolbar back listener does, popping the host activity's fragment back
 * stack, so the chosen period is left without a request.
 */
package unbilled;

import android.view.View;

import com.ellelix.Cubfiles.Account.Unbilled.UnBilledTranSaction_Date;

/**
 * Cancel on the unbilled period screen.
 */
public final class UnBilledDateCloseListener implements View.OnClickListener {
    public final UnBilledTranSaction_Date fragment;

    public UnBilledDateCloseListener(UnBilledTranSaction_Date fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
