/*
 * Reports whether an EditText is empty; text made only of whitespace counts as not empty.
 */
package app.util;

import android.widget.EditText;

public abstract class TextEmptyCheck {
    public static boolean isTextEmpty(EditText editText) {
        return editText.getText().toString().isEmpty();
    }
}
