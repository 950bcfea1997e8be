package com.zenrovex.tappay.sdk;

import android.graphics.ImageFormat;
import android.view.ViewConfiguration;

import org.json.JSONObject;

/** Adapter that hands a JSON response, together with its handler,
 *  to a static method of a class resolved at runtime. */
public final class CardResponseForwarder implements JsonEventCallback {

    private final TripleCallback cardHandler;

    public CardResponseForwarder(TripleCallback cardHandler) {
        this.cardHandler = cardHandler;
    }

    @Override
    public void onEvent(String notificationId, String code, JSONObject body) {
        try {
            TripleCallback cardHandler = this.cardHandler;
            try {
                // The target method must be static and declared on the resolved class itself,
                // taking the handler, both strings and the body in exactly this order.
                Object[] args = {cardHandler, notificationId, code, body};
                ((Class) ClassResolver.resolve((char) (53285 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                        32 - (ViewConfiguration.getWindowTouchSlop() >> 8), 452 - ImageFormat.getBitsPerPixel(0)))
                        .getDeclaredMethod("a", TripleCallback.class, String.class, String.class, JSONObject.class)
                        .invoke(null, args);
                return;
            } catch (Throwable failure) {
                // Unwrap the reflective wrapper so the handler's own exception surfaces.
                Throwable cause = failure.getCause();
                // Only the innermost level is unwrapped: a thrown exception with a cause gives up
                // that cause, and one without a cause is rethrown unchanged.
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
        } catch (Throwable thrown) {
            // Checked exceptions pass out of onEvent without being declared.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so any throwable gets through; the method never returns
        // normally.
        throw (T) thrown;
    }
}
