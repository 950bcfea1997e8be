/*
 * Pops the top entry of the host activity's support fragment back stack when clicked, leaving the
 * unbilled transaction list for the screen beneath it.
 */
package unbilled;

import android.view.View;

import com.ellelix.Cubfiles.Account.Unbilled.UnBilled_DataView;

/**
 * Toolbar back on the unbilled transaction list.
 */
public final class UnBilledDataBackListener implements View.OnClickListener {
    public final UnBilled_DataView fragment;

    public UnBilledDataBackListener(UnBilled_DataView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
