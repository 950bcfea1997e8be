/*
 * Appends the characters of source from start up to, but not including, end to a StringBuilder
 * owned by the caller. The TextView then shows all the text the builder has collected.
 */
package app.util;

import android.widget.TextView;

public abstract class TextAppender {

    public static void appendSubstring(String source,
                                        int start,
                                        int end,
                                        StringBuilder builder,
                                        TextView target
    ) {

        builder.append(source.substring(start, end));
        target.setText(builder.toString());
    }
}
