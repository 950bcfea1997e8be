/*
 * Runnable that passes its stored PaymentActivity to PaymentActivity.finishWithMode, so the call
 * can be scheduled.
 */
package com.zenrovex.tappay.sdk;

final class FinishWithModeTask implements Runnable {
    private final PaymentActivity owner;

    public FinishWithModeTask(PaymentActivity paymentActivity) {
        this.owner = paymentActivity;
    }

    @Override
    public final void run() {
        PaymentActivity.finishWithMode(this.owner);
    }
}
