/*
 * A click listener whose onClick does nothing, so taps have no effect.
 */
package app.emi.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
