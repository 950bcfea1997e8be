/*
 * Returns the current text of an EditText with leading and trailing whitespace removed.
 */
package app.util;

import android.widget.EditText;

public abstract class TextInputHelper {

    public static String getTrimmedText(EditText edit) {
        return edit.getText().toString().trim();
    }
}
