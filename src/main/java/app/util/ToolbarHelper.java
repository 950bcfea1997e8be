/*
 * Makes the toolbar the activity's support action bar, then sets whether its up button shows. The
 * action bar is set first so that the second call acts on this toolbar.
 */
package app.util;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public abstract class ToolbarHelper {

    public static void setupToolbar(AppCompatActivity activity,
                                    Toolbar toolbar,
                                    boolean showBackButton) {
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showBackButton);
    }
}
