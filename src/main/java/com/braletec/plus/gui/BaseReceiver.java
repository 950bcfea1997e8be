package com.braletec.plus.gui;

import android.content.BroadcastReceiver;

/**
 * Declares an empty abstract receiver type, leaving onReceive to subclasses.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
}
