/*
 * Bundles a session with its data, key, salt, nonce and a boolean flag so that one dispatch call
 * can run later on whichever thread or executor receives this Runnable.
 */
package com.zenrovex.tappay.sdk;

/** Runs {@link SdkSession#dispatch} with the captured arguments. */
final class CryptoRunnable implements Runnable {

    private final SdkSession worker;
    private final byte[] key;
    private final byte[] salt;
    private final byte[] nonce;
    private final byte[] data;
    private final boolean encrypt;

    /**
     * Keeps the arrays by reference, so dispatch sees any changes made to them before run
     * executes.
     */
    public CryptoRunnable(SdkSession worker, byte[] data, byte[] key, byte[] salt, byte[] nonce, boolean encrypt) {
        super();
        this.worker = worker;
        this.data = data;
        this.key = key;
        this.salt = salt;
        this.nonce = nonce;
        this.encrypt = encrypt;
    }

    @Override
    public void run() {
        SdkSession.dispatch(worker, data, key, salt, nonce, encrypt);
    }
}
