/*
 * Runs after a successful PIN set. It closes the dialog that PinSetReceiver stored on the
 * fragment, then calls moveNextFragment(1) on the activity if the fragment is still attached.
 */
package app.listeners;

import com.ellelix.Cubfiles.CubCardsActivity;

public final class PinSetDismissRunnable implements Runnable {
    public final PinSetReceiver receiver;

    public PinSetDismissRunnable(PinSetReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        // The dialog field must already be assigned; PinSetReceiver assigns it before it posts
        // this runnable.
        receiver.clickListener.fragment.dialog.dismiss();
        receiver.clickListener.fragment.dialog.cancel();
        CubCardsActivity activity = (CubCardsActivity) receiver.clickListener.fragment.getActivity();
        if (activity != null) activity.moveNextFragment(1);
    }
}
