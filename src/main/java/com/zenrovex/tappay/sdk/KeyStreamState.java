package com.zenrovex.tappay.sdk;

/** Shared state of SdkSession's key-stream decoder. */
final class KeyStreamState {
    static final Object lock = new Object();
    static int index;
    static char value;
}
