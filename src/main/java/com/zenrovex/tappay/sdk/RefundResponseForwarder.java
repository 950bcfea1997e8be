package com.zenrovex.tappay.sdk;

import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONObject;

/** Adapter that hands a JSON response, together with its handler,
 *  to a static method of a class resolved at runtime. */
public final class RefundResponseForwarder implements JsonEventCallback {

    private final ValuesCallback refundHandler;

    public RefundResponseForwarder(ValuesCallback refundHandler) {
        this.refundHandler = refundHandler;
    }

    @Override
    public void onEvent(String notificationId, String failureCode, JSONObject transactionBody) {
        try {
            ValuesCallback refundHandler = this.refundHandler;
            try {
                // The order of these arguments must match the parameter types given to
                // getDeclaredMethod; a mismatch fails inside invoke.
                Object[] args = {refundHandler, notificationId, failureCode, transactionBody};
                char key = (char) (53285 - ExpandableListView.getPackedPositionGroup(0L));
                int offset = 32 - TextUtils.getTrimmedLength("");
                // Only the sign of the friction feeds the third argument: positive adds 1, zero
                // adds 0, and negative or NaN adds -1.
                float scrollFriction = ViewConfiguration.getScrollFriction();
                ((Class) ClassResolver.resolve(key, offset, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 452))
                        .getDeclaredMethod("c", ValuesCallback.class, String.class, String.class, JSONObject.class)
                        .invoke(null, args);
                return;
            } catch (Throwable failure) {
                // Unwrap the reflective wrapper so the handler's own exception surfaces.
                Throwable cause = failure.getCause();
                // A failure with a cause surfaces that cause, so the handler's own exception
                // reaches the caller.
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions out of onEvent, which cannot declare them.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erased cast: nothing is checked at runtime, and the method always ends by throwing.
        throw (T) thrown;
    }
}
