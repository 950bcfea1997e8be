package com.zenrovex.tappay.sdk;

/** Handler type the response forwarders pass to the resolved handler class (only named there). */
public interface ValuesCallback {
}
