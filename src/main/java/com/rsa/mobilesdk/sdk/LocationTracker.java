/*
 * Tracks the device's best known location from the GPS and network providers and reports it, with
 * a status code, to a result listener and an optional callback. startTracking turns the minute and
 * day settings into milliseconds, seeds bestLocation from each provider's last known fix, notifies
 * once, and then requests updates. Two handlers drive a cycle. When refreshIntervalMs passes
 * without a qualifying fix, the refresh message pauses updates and schedules the timeout, and the
 * timeout message requests updates again. A fix that is fresh and accurate ends the update phase
 * early and goes straight to the timeout wait.
 */
package com.rsa.mobilesdk.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

public class LocationTracker {

    /**
     * Notification with no arguments, sent after the result listener on every notifyListener call.
     */
    public interface LocationCallback2 {
        void onLocationUpdated();
    }

    // Fires once the timeout has elapsed and requests location updates again.
    public static class LocationTimeoutHandler extends Handler {
        /**
         * Held weakly so that a pending delayed message does not keep the tracker reachable.
         */
        public WeakReference trackerRef;

        public LocationTimeoutHandler(LocationTracker tracker) {
            trackerRef = new WeakReference(tracker);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                LocationTracker tracker = (LocationTracker) trackerRef.get();
                tracker.restartTracking();
                super.handleMessage(msg);
            } catch (Exception e) {
            }
        }
    }

    // Fires once the refresh interval has elapsed and pauses location updates.
    public static class LocationRefreshHandler extends Handler {
        public WeakReference trackerRef;

        public LocationRefreshHandler(LocationTracker tracker) {
            trackerRef = new WeakReference(tracker);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                LocationTracker tracker = (LocationTracker) trackerRef.get();
                tracker.pauseTracking();
                super.handleMessage(msg);
            } catch (Exception e) {

            }
        }
    }

    /**
     * One instance is registered with both providers through getLocationListener, so GPS and
     * network fixes share this callback and bestLocation.
     */
    public class LocationChangeListener implements LocationListener {
        @Override
        public void onLocationChanged(Location loc) {
            updateBestLocation(loc);
            // Tests bestLocation rather than loc, so a still-valid earlier fix can also end the
            // phase. For example, with requiredAccuracyM 50 and a 5-minute window, a 20 m fix that
            // is 1 minute old qualifies: updates are removed, the refresh is cancelled, the
            // timeout is armed and status goes to 0.
            if (isFreshAndAccurate(bestLocation)) {
                removeLocationUpdates();
                cancelRefresh();
                scheduleTimeout();
                status = 0;
            }

            // Runs for every fix, whether or not bestLocation changed.
            notifyListener();
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }


    }

    /**
     * Message codes that hasMessages and removeMessages filter on in each handler.
     */
    public final int refreshWhat = 1200;
    public final int timeoutWhat = 1201;
    /**
     * Same values as the literals given to requestLocationUpdates: at least 30 seconds and 10
     * metres between updates.
     */
    public final int updateIntervalMs = 30000;
    public final int minDistanceM = 10;
    /**
     * Set when a provider is disabled, lacks permission or throws SecurityException, and
     * recomputed by each requestUpdates.
     */
    public boolean gpsUnavailable;
    public boolean networkUnavailable;
    public LocationManager locationManager = null;
    public LocationProvider gpsProvider = null;
    public LocationProvider networkProvider = null;
    public Context context = null;
    public long refreshIntervalMs = 0L;
    /**
     * freshnessWindowMs bounds isFreshAndAccurate and the preference in chooseBetterLocation,
     * while maxStaleMs bounds isRecent; both stay zero until startTracking sets them.
     */
    public long freshnessWindowMs = 0L;
    public long maxStaleMs = 0L;
    public int requiredAccuracyM = 0;
    public long timeoutMs = 0L;
    public DeviceDataModel.ResultListener resultListener;
    public LocationCallback2 callback;
    public Location bestLocation;
    public LocationChangeListener locationListener;
    public LocationRefreshHandler refreshHandler;
    public LocationTimeoutHandler timeoutHandler;
    /**
     * Reported with the location: 0 after start, restart or a qualifying fix; 1 when both
     * providers are unavailable; 3 while paused; 4 when no GPS provider was found at start.
     */
    public int status;

    public LocationTracker() {
        bestLocation = null;
        locationListener = null;
        status = 0;
        callback = null;
        refreshHandler = new LocationRefreshHandler(this);
        timeoutHandler = new LocationTimeoutHandler(this);
    }

    /**
     * Synchronized so that the read, compare and write of bestLocation are not interleaved between
     * callers.
     */
    public final synchronized void updateBestLocation(Location loc) {
        bestLocation = chooseBetterLocation(bestLocation, loc);
    }

    /**
     * The whole call is skipped when listener is null.
     */
    public void startTracking(Context context, long refreshIntervalMinutes, long timeoutMinutes, long freshnessWindowMinutes, long maxStaleDays, int requiredAccuracyM, DeviceDataModel.ResultListener listener, LocationCallback2 cb) {
        if (listener != null) {
            status = 0;
            gpsUnavailable = false;
            networkUnavailable = false;
            this.context = context;
            resultListener = listener;
            callback = cb;
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Example: refreshIntervalMinutes 2 gives 2 × 60 × 1000 = 120000 ms.
            refreshIntervalMs = refreshIntervalMinutes * 60L * 1000L;
            timeoutMs = timeoutMinutes * 60L * 1000L;
            freshnessWindowMs = freshnessWindowMinutes * 60L * 1000L;
            // Example: maxStaleDays 1 gives 24 × 3600 × 1000 = 86400000 ms.
            maxStaleMs = maxStaleDays * 24L * 3600L * 1000L;
            this.requiredAccuracyM = requiredAccuracyM;

            try {
                gpsProvider = locationManager.getProvider("gps");
            } catch (SecurityException e) {
                gpsUnavailable = true;
            }

            // A missing GPS provider sets status 4 without marking gpsUnavailable, so the status-1
            // check below keeps 4 unless getProvider threw.
            if (gpsProvider != null) {
                if (!locationManager.isProviderEnabled("gps")) {
                    gpsUnavailable = true;
                }

                try {
                    // Seeds from the last known fix even if GPS is disabled; a null result is
                    // handled by isRecent.
                    updateBestLocation(locationManager.getLastKnownLocation("gps"));
                } catch (SecurityException e) {
                    gpsUnavailable = true;
                }
            } else {
                status = 4;
            }

            // All three network calls share one try, so a SecurityException from any of them marks
            // the network unavailable and skips the rest.
            try {
                networkProvider = locationManager.getProvider("network");
                if (!locationManager.isProviderEnabled("network")) {
                    networkUnavailable = true;
                }

                updateBestLocation(locationManager.getLastKnownLocation("network"));
            } catch (SecurityException e) {
                networkUnavailable = true;
            }

            if (gpsUnavailable && networkUnavailable) {
                status = 1;
            }

            // Notifies before requesting updates, so the listener gets the seeded location at
            // once.
            notifyListener();
            requestUpdates();
        }
    }

    /**
     * Run from the timeout handler: both timers are cleared and status is reset before
     * requestUpdates may set it to 1 again.
     */
    public final void restartTracking() {
        cancelRefresh();
        cancelTimeout();
        status = 0;
        requestUpdates();
    }

    /**
     * Each provider is registered only if it exists, is enabled, a context is set and both
     * permissions are granted. locationManager must already be set by startTracking.
     */
    public final void requestUpdates() {
        boolean timersNeeded = false;
        networkUnavailable = false;
        gpsUnavailable = false;

        try {
            gpsProvider = locationManager.getProvider("gps");
        } catch (SecurityException e) {
            gpsUnavailable = true;
        }

        if (gpsProvider != null) {
            if (locationManager.isProviderEnabled("gps") && context != null && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                timersNeeded = true;
                // Updates arrive on the main looper through the shared listener instance.
                locationManager.requestLocationUpdates("gps", 30000L, 10.0F, this.getLocationListener(), Looper.getMainLooper());
            } else {
                gpsUnavailable = true;
            }
        }

        try {
            networkProvider = locationManager.getProvider("network");
        } catch (SecurityException e) {
            networkUnavailable = true;
        }

        if (networkProvider != null && locationManager.isProviderEnabled("network") && context != null && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            timersNeeded = true;
            locationManager.requestLocationUpdates("network", 30000L, 10.0F, this.getLocationListener(), Looper.getMainLooper());
        } else {
            networkUnavailable = true;
        }

        if (gpsUnavailable && networkUnavailable) {
            status = 1;
        }

        // The refresh timer starts only when at least one provider was registered; with none, the
        // pause and restart cycle stops here.
        if (timersNeeded) {
            scheduleRefresh();
        }

    }

    /**
     * Timers and updates are removed while locationManager and the listener are still set, because
     * removeLocationUpdates needs both. startTracking must run again before requestUpdates can be
     * used.
     */
    public void stopTracking() {
        cancelRefresh();
        cancelTimeout();
        removeLocationUpdates();
        locationManager = null;
        gpsProvider = null;
        networkProvider = null;
        callback = null;
        locationListener = null;
    }

    /**
     * Both timers are cleared first, so the only message left pending is the timeout scheduled at
     * the end. The listener receives status 3 with the current bestLocation.
     */
    public final void pauseTracking() {
        cancelRefresh();
        cancelTimeout();
        status = 3;
        removeLocationUpdates();
        notifyListener();
        scheduleTimeout();
    }

    public final void removeLocationUpdates() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Example: with maxStaleMs 86400000, a fix that is 25 hours old is not recent.
     */
    public final boolean isRecent(Location loc) {
        return loc != null && System.currentTimeMillis() - loc.getTime() < maxStaleMs;
    }

    /**
     * Freshness is strict and accuracy is inclusive: a 50 m fix passes when requiredAccuracyM is
     * 50.
     */
    public final boolean isFreshAndAccurate(Location loc) {
        return loc != null && System.currentTimeMillis() - loc.getTime() < freshnessWindowMs && loc.getAccuracy() <= requiredAccuracyM;
    }

    /**
     * Returns null when neither fix is recent. Fresh fixes win over stale ones, two fresh fixes
     * are compared by accuracy (a tie picks locB) and two stale ones by age. Example with a
     * 5-minute window: A is 2 minutes old at 30 m and B is 1 minute old at 10 m, so B wins. If A
     * is 10 minutes old and B 20 minutes, A wins as the newer fix.
     */
    public final Location chooseBetterLocation(Location locA, Location locB) {
        boolean aRecent = isRecent(locA);
        boolean bRecent = isRecent(locB);
        if (!aRecent && !bRecent) {
            return null;
        } else if (aRecent && bRecent) {
            long now = System.currentTimeMillis();
            long ageA = now - locA.getTime();
            long ageB = now - locB.getTime();
            if (ageA < freshnessWindowMs && ageB < freshnessWindowMs) {
                return locA.getAccuracy() < locB.getAccuracy() ? locA : locB;
            } else if (ageA < freshnessWindowMs) {
                return locA;
            } else if (ageB < freshnessWindowMs) {
                return locB;
            } else {
                return ageA < ageB ? locA : locB;
            }
        } else {
            return aRecent ? locA : locB;
        }
    }

    public final void scheduleTimeout() {
        // Cancels first so that at most one timeout message is pending.
        cancelTimeout();
        timeoutHandler.sendEmptyMessageDelayed(timeoutWhat, timeoutMs);
    }

    public final void cancelTimeout() {
        if (timeoutHandler.hasMessages(timeoutWhat)) {
            timeoutHandler.removeMessages(timeoutWhat);
        }

    }

    public final void scheduleRefresh() {
        // Cancels first so that at most one refresh message is pending.
        cancelRefresh();
        refreshHandler.sendEmptyMessageDelayed(refreshWhat, refreshIntervalMs);
    }

    public final void cancelRefresh() {
        if (refreshHandler.hasMessages(refreshWhat)) {
            refreshHandler.removeMessages(refreshWhat);
        }

    }

    public final void notifyListener() {
        if (resultListener != null) {
            // bestLocation may be null here when no recent fix exists.
            resultListener.onLocationResult(bestLocation, status);
        }

        if (callback != null) {
            callback.onLocationUpdated();
        }

    }

    /**
     * Created lazily once and reused, so removeUpdates removes the same instance that was
     * registered.
     */
    public final LocationChangeListener getLocationListener() {
        if (locationListener == null) {
            locationListener = new LocationChangeListener();
        }

        return locationListener;
    }
}
