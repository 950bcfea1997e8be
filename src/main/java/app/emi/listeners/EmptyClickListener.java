/*
 * Click listener that does nothing when the view is clicked.
 */
package app.emi.listeners;

import android.view.View;

// empty click listener
public final class EmptyClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }
}
