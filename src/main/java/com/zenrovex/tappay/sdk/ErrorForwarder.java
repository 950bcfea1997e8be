package com.zenrovex.tappay.sdk;

import android.graphics.Color;
import android.view.View;
import android.view.ViewConfiguration;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Adapter that hands a Volley error, together with the event callback,
 *  to a static handler method of a class resolved at runtime. */
public final class ErrorForwarder implements Response.ErrorListener {

    private final JsonEventCallback listener;

    public ErrorForwarder(JsonEventCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            JsonEventCallback listener = this.listener;
            try {
                // The handler is looked up by name and exact parameter types among the class's own
                // declared methods, and invoked with a null receiver, so it must be static.
                Object[] args = {listener, error};
                ((Class) ClassResolver.resolve((char) (Color.green(0) + 53285),
                        32 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                        453 - View.resolveSizeAndState(0, 0, 0)))
                        .getDeclaredMethod("d", JsonEventCallback.class, VolleyError.class).invoke(null, args);
                return;
            } catch (Throwable failure) {
                // Unwrap the reflective wrapper so the handler's own exception surfaces.
                Throwable cause = failure.getCause();
                // Any failure that carries a cause is unwrapped, not only an invocation wrapper;
                // failures without a cause are rethrown as they are.
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
        } catch (Throwable thrown) {
            // onErrorResponse cannot declare checked exceptions, so they leave undeclared through
            // this call.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // After erasure the cast checks nothing. The method never returns; the return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
