package org.elnenor.upi.security.pinactivitycomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The keypad area of the PIN activity layout. */
public class Keypad extends LinearLayout {
    public Keypad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
