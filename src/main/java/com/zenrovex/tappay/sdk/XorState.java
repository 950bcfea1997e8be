package com.zenrovex.tappay.sdk;

/** Shared state of SdkSession's XOR decoder. */
final class XorState {
    static final Object lock = new Object();
    static int key;
    static int index;
}
