package com.zenrovex.tappay.sdk;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import org.json.JSONObject;

/** Adapter that hands a JSON response, together with its handler,
 *  to a static method of a class resolved at runtime. */
public final class TransactionResponseForwarder implements JsonEventCallback {

    private final ResultCallback2 transactionHandler;

    public TransactionResponseForwarder(ResultCallback2 transactionHandler) {
        this.transactionHandler = transactionHandler;
    }

    @Override
    public void onEvent(String notificationId, String code, JSONObject body) {
        try {
            ResultCallback2 transactionHandler = this.transactionHandler;
            try {
                // The array order must match the parameter types passed to getDeclaredMethod
                // below; the method must be static.
                Object[] args = {transactionHandler, notificationId, code, body};
                // Only the timeout's sign counts: -1, 0 or 1 is added to the base value.
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                ((Class) ClassResolver.resolve((char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 53284),
                        80 - AndroidCharacter.getMirror('0'), TextUtils.lastIndexOf("", '0', 0, 0) + 454))
                        .getDeclaredMethod("b", ResultCallback2.class, String.class, String.class, JSONObject.class)
                        .invoke(null, args);
                return;
            } catch (Throwable failure) {
                // Unwrap the reflective wrapper so the handler's own exception surfaces.
                Throwable cause = failure.getCause();
                // Returns the wrapped cause when there is one, so callers see the handler's
                // exception rather than the reflective wrapper.
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
        } catch (Throwable thrown) {
            // Checked exceptions escape onEvent undeclared.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased and checks nothing; the method only ever throws.
        throw (T) thrown;
    }
}
