package app.scan;

import p.ThreatEvent;

/** The app's listener for the protection SDK's threat reports. */
public interface ProtectionCallback {
    void onThreatDetected(ThreatEvent event);

    void onThreatError(String errorMessage, ThreatEvent event);
}
