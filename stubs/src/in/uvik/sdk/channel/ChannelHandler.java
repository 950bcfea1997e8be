// Stand-in for the outside tap-to-pay channel SDK (in.uvik.sdk.channel), which can't be had here:
// the InvocationHandler behind SdkSession's SecureChannel proxy. It keeps the channel's state
// (activity, callback, status, received frames) and carries what the session sends to the
// session's callbacks: each send is read as a command frame (first, as text) with its payload
// frames, reported back as the channel's result. No card terminal or network is reached.
package in.uvik.sdk.channel;

import android.app.Activity;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

public class ChannelHandler implements InvocationHandler {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_STARTED = 1;
    public static final int STATUS_DETACHED = 2;
    public static final int STATUS_RELEASED = 3;
    public static final int STATUS_CLOSED = 4;

    private Activity activity;
    private SecureChannel.ChannelCallback callback;
    private int status = STATUS_IDLE;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "start":
                activity = (Activity) args[0];
                callback = (SecureChannel.ChannelCallback) args[1];
                status = STATUS_STARTED;
                callback.onStarted();
                report(status);
                return null;
            case "attach":
                activity = (Activity) args[0];
                if (callback != null) {
                    status = STATUS_STARTED;
                }
                return null;
            case "detach":
                if (activity == args[0]) {
                    activity = null;
                    status = STATUS_DETACHED;
                }
                return null;
            case "release":
                activity = null;
                callback = null;
                received.reset();
                status = STATUS_RELEASED;
                return null;
            case "reset":
                received.reset();
                return null;
            case "readData":
                return received.toByteArray();
            case "send":
                send((byte[]) args[0], (byte[]) args[1], (byte[]) args[2], (byte[]) args[3], (Boolean) args[5]);
                return null;
            case "close":
                activity = null;
                status = STATUS_CLOSED;
                return null;
            case "getStatus":
                return status;
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            case "toString":
                return "SecureChannel(status " + status + ")";
            default:
                throw new UnsupportedOperationException(method.getName());
        }
    }

    private void send(byte[] command, byte[] payload, byte[] extra, byte[] stamp, boolean randomized) {
        if (callback == null) {
            throw new IllegalStateException("channel not started");
        }
        if (activity == null || status != STATUS_STARTED) {
            callback.onError("channel not attached (status " + status + ")");
            return;
        }
        for (byte[] frame : new byte[][]{command, payload, extra, stamp}) {
            if (frame != null) {
                received.write(frame, 0, frame.length);
            }
        }
        callback.onData(payload);
        callback.onResult(new String(command, StandardCharsets.UTF_8), randomized ? "randomized" : "plain", payload, extra);
    }

    // The status goes to the callback; a callback that throws doesn't stop the channel.
    private void report(int newStatus) {
        try {
            callback.onStatus(newStatus);
        } catch (Exception e) {
            Log.w("SecureChannel", "status listener failed: " + e);
        }
    }
}
