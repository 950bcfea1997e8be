/*
 * Click handler that trims the fragment's pendingCard. It shows a toast if nothing is left, and
 * otherwise passes the card to Controller.GetLimits with LimitsReceiver handling the reply.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.ellelix.Cubfiles.Settings.LimitSetCard_SetFrg;
import com.ellelix.utils.Controller;

public final class LimitSetCardViewClick implements View.OnClickListener {
    public final LimitSetCard_SetFrg fragment;

    public LimitSetCardViewClick(LimitSetCard_SetFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String trimmedCardNumber = fragment.pendingCard.trim().toString();
        // A whitespace-only value such as "  " trims to empty and gets the toast, not a request.
        if (trimmedCardNumber.isEmpty()) {
            Toast.makeText(fragment.getActivity(), "Please Select the card", Toast.LENGTH_SHORT).show();
        } else {
            Controller.GetLimits(trimmedCardNumber, fragment.getActivity(), new LimitsReceiver(this));
        }
    }
}
