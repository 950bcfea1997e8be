/*
 * On click, casts the account list fragment's host activity to CubCardsActivity and asks it to
 * show fragment 6; the cast throws if the host is any other kind of activity.
 */
package app.util;

import android.view.View;

import com.ellelix.Cubfiles.Account.Account_ListFrg;
import com.ellelix.Cubfiles.CubCardsActivity;

public final class AccountListNavListener6 implements View.OnClickListener {
    public final Account_ListFrg fragment;

    public AccountListNavListener6(Account_ListFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CubCardsActivity cubCardsActivity = (CubCardsActivity)fragment.getActivity();
        cubCardsActivity.moveNextFragment(6);
    }
}
