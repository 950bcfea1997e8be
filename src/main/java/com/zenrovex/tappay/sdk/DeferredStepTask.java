/*
 * Runnable that calls PaymentActivity.runDeferredStep on its stored activity, so the step can be
 * scheduled.
 */
package com.zenrovex.tappay.sdk;

final class DeferredStepTask implements Runnable {
    private final PaymentActivity owner;

    public DeferredStepTask(PaymentActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PaymentActivity.runDeferredStep(this.owner);
    }
}
