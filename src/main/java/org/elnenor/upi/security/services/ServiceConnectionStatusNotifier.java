/*
 * Callbacks that CLServices makes when its service binding connects or drops.
 */
package org.elnenor.upi.security.services;

public interface ServiceConnectionStatusNotifier {
    void serviceConnected(CLServices services);

    void serviceDisconnected();
}
