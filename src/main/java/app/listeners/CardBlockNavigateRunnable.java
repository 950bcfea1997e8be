/*
 * Runs after a successful card block. It reaches the activity through receiver, click listener and
 * fragment, and if the fragment is still attached it calls moveNextFragment(1); the cast requires
 * the host to be a CubCardsActivity.
 */
package app.listeners;

import com.ellelix.Cubfiles.CubCardsActivity;

public final class CardBlockNavigateRunnable implements Runnable {
    public final CardBlockReceiver receiver;

    public CardBlockNavigateRunnable(CardBlockReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        CubCardsActivity activity = (CubCardsActivity) receiver.clickListener.fragment.getActivity();
        if (activity != null) activity.moveNextFragment(1);
    }
}
