package security;

import android.content.Context;

import com.rsa.mobilesdk.sdk.RootDetector;

/** The splash screen's root check: su binaries and paths, magisk files and rw system mounts. */
public class RootChecker {
    private final RootDetector detector;

    public RootChecker(Context context) {
        this.detector = new RootDetector(context, true, false, null);
    }

    public boolean isRooted() {
        return detector.hasRootPackage() || detector.isRooted();
    }
}
