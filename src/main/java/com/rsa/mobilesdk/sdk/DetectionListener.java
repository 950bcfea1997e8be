package com.rsa.mobilesdk.sdk;

/**
 * A listener for device violation detection events.
 */
public interface DetectionListener {

    /**
     * Reports the rooted detection result.
     * @param rootDetected {@code true} if rooted detected
     */
    void reportRooted(boolean rootDetected);

    /**
     * Reports the emulator detection result.
     * @param results result array (boolean[3]) [build-flags, packages, file-check]
     */
    void reportEmulatorResults(Boolean[] results);

    /**
     * Reports hooked detection result.
     * @param results result array
     */
    void reportHookResults(Boolean[] results);

    /**
     * Reports the debugger detection result.
     * @param debuggerAttached {@code true} if debugger attached
     */
    void reportDebugger(boolean debuggerAttached);

    /**
     * Reports an error that prevented detecting device.
     * @param message error message
     */
    void reportError(String message);

    /**
     * Reports a warning.
     * @param message warning message
     */
    void reportWarning(String message);

}
