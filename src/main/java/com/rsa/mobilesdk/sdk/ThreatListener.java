/*
 * Runs emulator detection and then the advertising ID lookup, reporting each to a
 * DetectionListener, either on the calling thread or as one task on a cached thread pool. The
 * context and listener are held weakly, and each step re-reads them and does nothing if either has
 * been collected. Each step catches its own failures, so the advertising ID lookup still runs when
 * emulator detection throws.
 */
package com.rsa.mobilesdk.sdk;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreatListener {
    public WeakReference contextRef;
    public WeakReference callbackRef;
    public boolean runSynchronously;
    public ExecutorService executor;
    public boolean emulatorCheckEnabled;

    public ThreatListener(Context context, DetectionListener callback,boolean runSynchronously, boolean emulatorCheckEnabled) {
        contextRef = new WeakReference(context);
        callbackRef = new WeakReference(callback);
        this.runSynchronously = runSynchronously;
        // Created even in synchronous mode, where it is never used.
        executor = Executors.newCachedThreadPool();
        this.emulatorCheckEnabled = emulatorCheckEnabled;
    }

    public final void fetchAdvertisingId() {
        try {
            Context ctx = (Context) contextRef.get();
            DetectionListener callback = (DetectionListener) callbackRef.get();
            if (ctx != null && callback != null) {
                // getAdvertisingIdInfo blocks and may throw. Any Throwable is swallowed, so
                // nothing is reported in that case.
                String advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(ctx).getId();
                if (advertisingId != null) {
                    // The ID is delivered through reportWarning.
                    callback.reportWarning(advertisingId);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    public final void detectEmulator() {
        try {
            Context ctx = (Context) contextRef.get();
            DetectionListener callback = (DetectionListener) callbackRef.get();
            if (ctx != null && callback != null) {
                EmulatorDetector emulatorDetector = new EmulatorDetector(ctx, emulatorCheckEnabled);
                Boolean[] results = emulatorDetector.runChecks();
                // Check results go first, then the detector name through reportError.
                callback.reportEmulatorResults(results);
                callback.reportError(emulatorDetector.getDetectorName());
            }
        } catch (Exception ex) {
            SdkLogger.trace("GenericUtilityTask", "Error while detecting emulator");
        }
    }

    public void execute() {
        if (runSynchronously) {
            detectEmulator();
            fetchAdvertisingId();
        } else {
            // Both steps run in one task, so they keep the same order as in synchronous mode.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    detectEmulator();
                    fetchAdvertisingId();
                }
            });
        }
    }


    /**
     * After shutdown, an asynchronous execute would be rejected by the pool, so only synchronous
     * mode can run again. A task already queued still finishes.
     */
    public void release() {
        try {
            SdkLogger.trace("GenericUtilityTask", "releaseResources()");
            if (executor != null && !executor.isShutdown()) {
                executor.shutdown();
            }
        } catch (Exception ex) {
            SdkLogger.logException("GenericUtilityTask", ex);
        }
    }

}
