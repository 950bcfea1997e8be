/*
 * Static helper that appends a substring of source and then separator to target, and returns that
 * same target.
 */
package app.util;

public abstract class StringSegmentAppender {

    /**
     * For example, "abcdef", 1, 4, "-" appends "bcd-". Indices outside the source throw
     * StringIndexOutOfBoundsException before anything is appended.
     */
    public static StringBuilder appendRange(String source, int startIndex, int endIndex, StringBuilder target, String separator) {
        target.append(source.substring(startIndex, endIndex));
        target.append(separator);
        return target;
    }
}
