package unbilled;

import android.view.View;

import com.ellelix.Cubfiles.Account.Unbilled.UnSettTrans_DataView;

import java.util.ArrayList;

/**
 * "Show more" under the list: starts a new list, as on the transaction history list.
 */
public final class UnSettledDataClearListener implements View.OnClickListener {
    public final UnSettTrans_DataView fragment;

    public UnSettledDataClearListener(UnSettTrans_DataView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.models1 = new ArrayList<>();
    }
}
