/*
 * Runnable that hands its stored PaymentActivity to PaymentActivity.finishWithStatus when run, so
 * the call can be scheduled.
 */
package com.zenrovex.tappay.sdk;

final class FinishWithStatusTask implements Runnable {
    private final PaymentActivity owner;

    public FinishWithStatusTask(PaymentActivity paymentActivity) {
        this.owner = paymentActivity;
    }

    @Override
    public final void run() {
        PaymentActivity.finishWithStatus(this.owner);
    }
}
