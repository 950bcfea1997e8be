package com.rsa.mobilesdk.sdk;

/** Receives the collection JSON built off the calling thread (null when building it failed). */
public interface CollectionModuleCallback {
    void onCollected(String json);
}
