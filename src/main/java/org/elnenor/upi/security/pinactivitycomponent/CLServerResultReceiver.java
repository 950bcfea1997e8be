/*
 * An adapter between two result receivers that keeps no state beyond the wrapped CLResultReceiver.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.os.Bundle;
import android.os.ResultReceiver;

import org.elnenor.upi.security.services.CLResultReceiver;

/** Relays each result to the app's CLResultReceiver. */
public class CLServerResultReceiver extends ResultReceiver {
    public final CLResultReceiver clResultReceiver;

    public CLServerResultReceiver(CLResultReceiver clResultReceiver) {
        // With no handler, onReceiveResult runs on whichever thread delivers the result rather
        // than on a looper.
        super(null);
        this.clResultReceiver = clResultReceiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // The same code and bundle are passed on unchanged.
        clResultReceiver.send(resultCode, resultData);
    }
}
