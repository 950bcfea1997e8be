/*
 * Runnable that passes its stored PaymentActivity to PaymentActivity.hideSystemUi, so the call can
 * be scheduled.
 */
package com.zenrovex.tappay.sdk;

final class HideSystemUiTask implements Runnable {
    private final PaymentActivity owner;

    public HideSystemUiTask(PaymentActivity paymentActivity) {
        this.owner = paymentActivity;
    }

    @Override
    public final void run() {
        PaymentActivity.hideSystemUi(this.owner);
    }
}
