/*
 * A single callback that is notified with one event string.
 */
package com.braletec.plus.gui;

public interface Notifier {
    void onNotify(String Event);
}
