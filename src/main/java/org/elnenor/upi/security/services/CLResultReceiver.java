package org.elnenor.upi.security.services;

import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Receives the credential result of GetCredential; the app overrides onReceiveResult.
 */
public class CLResultReceiver extends ResultReceiver {
    public CLResultReceiver(Handler handler) {
        super(handler);
    }
}
