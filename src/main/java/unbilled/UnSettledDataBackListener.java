/*
 * On click, pops the host activity's support fragment back stack, taking the user off the
 * unsettled transaction list to the screen beneath it.
 */
package unbilled;

import android.view.View;

import com.ellelix.Cubfiles.Account.Unbilled.UnSettTrans_DataView;

/**
 * Toolbar back on the unsettled transaction list.
 */
public final class UnSettledDataBackListener implements View.OnClickListener {
    public final UnSettTrans_DataView fragment;

    public UnSettledDataBackListener(UnSettTrans_DataView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
