/*
 * A single callback through which a screen takes over back presses from its hosting activity.
 */
package com.ellelix.Cubfiles;

public interface Backpressedlistener {
    public void onBackPressed();
}
