/*
 * Runnable that calls PaymentActivity.finishWithCode on its activity; unlike the other task
 * wrappers shown, this class is public.
 */
package com.zenrovex.tappay.sdk;

public final class FinishWithCodeTask implements Runnable {
    private final PaymentActivity owner;

    public FinishWithCodeTask(PaymentActivity paymentActivity) {
        this.owner = paymentActivity;
    }

    @Override
    public final void run() {
        PaymentActivity.finishWithCode(this.owner);
    }
}
