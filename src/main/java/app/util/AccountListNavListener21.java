/*
 * On click, casts the account list fragment's host activity to CubCardsActivity and asks it to
 * show fragment 21; the cast throws if the host is any other activity.
 */
package app.util;

import android.view.View;

import com.ellelix.Cubfiles.Account.Account_ListFrg;
import com.ellelix.Cubfiles.CubCardsActivity;

public final class AccountListNavListener21 implements View.OnClickListener {
    public final Account_ListFrg fragment;

    public AccountListNavListener21(Account_ListFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CubCardsActivity activity = (CubCardsActivity)fragment.getActivity();
        activity.moveNextFragment(21);
    }
}
