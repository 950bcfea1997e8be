package app.emi.listeners;

import android.view.View;

// No Operation Click Listener
public final class NoOpClickListener2 implements  View.OnClickListener {
    /**
     * Clicks are accepted and ignored; nothing changes.
     */
    @Override
    public void onClick(View view) {
    }
}
