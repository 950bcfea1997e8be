/*
 * A single callback that receives one event as a string.
 */
package com.braletec.plus.gui;

public interface Listener {
    void onEvent(String Event);

}
