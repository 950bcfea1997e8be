/*
 * Runnable wrapper that passes its stored EntryActivity to EntryActivity.onDelayedRun each time it
 * runs.
 */
package com.zenrovex.tappay.sdk;

final class EntryDelayedTask implements Runnable {
    private final EntryActivity activity;

    public EntryDelayedTask(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EntryActivity.onDelayedRun(this.activity);
    }
}
