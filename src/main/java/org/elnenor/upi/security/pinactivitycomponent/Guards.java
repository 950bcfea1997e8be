package org.elnenor.upi.security.pinactivitycomponent;

public abstract class Guards {

    // Throws ClassCastException for any non-null argument.
    public static void requireNull(Object cipher) {
        // A null argument returns normally; nothing else is checked.
        if (cipher != null) {
            throw new ClassCastException();
        }
    }
}
