/*
 * On click, casts the account list fragment's host activity to CubCardsActivity and asks it to
 * show fragment 27; the cast throws if the host is any other activity.
 */
package app.util;

import android.view.View;

import com.ellelix.Cubfiles.Account.Account_ListFrg;
import com.ellelix.Cubfiles.CubCardsActivity;

public final class AccountListNavListener27 implements View.OnClickListener {

    public final Account_ListFrg fragment;

    public AccountListNavListener27(Account_ListFrg frag) {
        this.fragment = frag;
    }

    @Override
    public final void onClick(View view) {
        CubCardsActivity cubCardsActivity = (CubCardsActivity)fragment.getActivity();
        cubCardsActivity.moveNextFragment(27);
    }
}
