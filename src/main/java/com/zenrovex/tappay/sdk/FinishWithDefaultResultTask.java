/*
 * Runnable that hands its stored PaymentActivity to PaymentActivity.finishWithDefaultResult when
 * run, so that call can be scheduled.
 */
package com.zenrovex.tappay.sdk;

final class FinishWithDefaultResultTask implements Runnable {
    private final PaymentActivity owner;

    public FinishWithDefaultResultTask(PaymentActivity paymentActivity) {
        this.owner = paymentActivity;
    }

    @Override
    public final void run() {
        PaymentActivity.finishWithDefaultResult(this.owner);
    }
}
