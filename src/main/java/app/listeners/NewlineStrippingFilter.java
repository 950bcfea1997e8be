/*
 * Input filter that removes every "\n" from inserted text, so pasting "ab\ncd" inserts "abcd".
 */
package app.listeners;

import android.text.InputFilter;
import android.text.Spanned;

public final class NewlineStrippingFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The whole source is checked, not only start to end; returning null accepts the insertion
        // unchanged.
        if (source.toString().contains("\n")) {
            return source.toString().replace("\n", "");
        }
        return null;
    }
}
