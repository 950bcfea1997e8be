/*
 * Pops the host activity's support fragment back stack when clicked, so the account list fragment
 * gives way to the fragment shown before it.
 */
package app.util;

import android.view.View;

import com.ellelix.Cubfiles.Account.Account_ListFrg;

public final class AccountListBackListener implements View.OnClickListener {
    public final Account_ListFrg fragment;

    public AccountListBackListener(Account_ListFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
