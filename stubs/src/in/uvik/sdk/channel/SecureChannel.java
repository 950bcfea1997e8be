// Stand-in for the outside tap-to-pay channel SDK (in.uvik.sdk.channel), which can't be had here:
// the interface SdkSession opens by proxy, with only the members SdkSession calls and implements.
package in.uvik.sdk.channel;

import android.app.Activity;

public interface SecureChannel {
    void start(Activity activity, ChannelCallback callback);

    void attach(Activity activity);

    void detach(Activity activity);

    void release(Activity activity);

    void reset();

    byte[] readData();

    void send(byte[] first, byte[] second, byte[] third, byte[] fourth, Object extra, boolean randomized);

    void close();

    int getStatus();

    interface ChannelCallback {
        void onEntry(String name, byte[] value);

        void onError(String message);

        void onWarning(String message);

        void onCancelled(String message);

        void onRawData(byte[] data);

        void onResult(String name, String value, byte[] data, byte[] extra);

        void onProgress(int progress);

        void onData(byte[] data);

        void onInfo(String message);

        boolean isAvailable() throws IllegalAccessException, NoSuchFieldException;

        void onNotice(String message, byte[] data, byte[] extra);

        void onPayload(byte[] payload);

        void onStarted();

        byte[] process(String name, String value, byte[] first, byte[] second, byte[] third);

        void onStatus(int status);

        void onMessage(String message);

        void onFinished(String message);

        boolean isActive();

        boolean confirm(boolean expected);

        byte[] collectData();
    }
}
