/*
 * Pops the top entry of the activity's fragment back stack when clicked; the pop is queued and
 * does nothing if the stack is empty.
 */
package app.account.listeners;

import android.view.View;

import com.ellelix.Cubfiles.AccountDetails.ViewStatement_Frag;

public final class ViewStatementBackClickListener implements View.OnClickListener {
    public final ViewStatement_Frag fragment;

    public ViewStatementBackClickListener(ViewStatement_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
