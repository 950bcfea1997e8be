/*
 * Delayed task that CardStatusReceiver posts after an unlock succeeds. It closes the owner's
 * stored dialog, then calls moveNextFragment(1) only if the fragment is still attached to an
 * activity.
 */
package app.listeners;

import com.ellelix.Cubfiles.CubCardsActivity;

public final class CardUnlockDismissTask implements Runnable {
    public final CardStatusReceiver listener;

    public CardUnlockDismissTask(CardStatusReceiver listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.listener.owner.dialog.dismiss();
        listener.listener.owner.dialog.cancel();
        CubCardsActivity activity = (CubCardsActivity) listener.listener.owner.getActivity();
        if (activity != null) activity.moveNextFragment(1);
    }
}
