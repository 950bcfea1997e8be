package unbilled;

import android.view.View;

import com.ellelix.Cubfiles.Account.Unbilled.UnBilled_DataView;

import java.util.ArrayList;

/**
 * "Show more" under the list: starts a new list, as on the transaction history list.
 */
public final class UnBilledDataClearListener implements View.OnClickListener {
    public final UnBilled_DataView fragment;

    public UnBilledDataClearListener(UnBilled_DataView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.models1 = new ArrayList<>();
    }
}
