// Stand-in for the library's native protector loader (a native library that can't be had here):
// the "library" counts as loaded once initializeAsync has run; the protector is a flag.
package org.elnenor.upi.security.pinactivitycomponent;

public class NativeDefenderService {
    public static NativeDefenderService instance;
    public static volatile boolean loaded;
    public boolean protectorEnabled;

    public interface NativeInitCallback {
        void onSuccess();

        void onError(Exception e);
    }

    public static synchronized NativeDefenderService getInstance() {
        if (instance == null) {
            instance = new NativeDefenderService();
        }
        return instance;
    }

    public static boolean isLibraryLoaded() {
        return loaded;
    }

    public static void initializeAsync(NativeInitCallback callback) {
        loaded = true;
        callback.onSuccess();
    }

    public static void checkBindingState() {
    }

    public void enableProtector() {
        protectorEnabled = true;
    }
}
