/*
 * Runnable that hands its stored PaymentActivity to PaymentActivity.finishWithLevel when run, so
 * the call can be scheduled.
 */
package com.zenrovex.tappay.sdk;

final class FinishWithLevelTask implements Runnable {
    private final PaymentActivity owner;

    public FinishWithLevelTask(PaymentActivity paymentActivity) {
        this.owner = paymentActivity;
    }

    @Override
    public final void run() {
        PaymentActivity.finishWithLevel(this.owner);
    }
}
