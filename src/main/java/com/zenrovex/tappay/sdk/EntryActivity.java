package com.zenrovex.tappay.sdk;

import android.app.Activity;

/**
 * The SDK's entry screen, written from its callers (the entry task and dialog listeners, and the
 * integrity check that posts a failed result to it). Each of them ends the screen.
 */
public class EntryActivity extends Activity {
    static ResultEvent lastResult;

    static void postResult(ResultEvent event) {
        lastResult = event;
    }

    static void onDelayedRun(EntryActivity activity) {
        activity.finish();
    }

    static void onPositiveClick(EntryActivity activity) {
        activity.finish();
    }

    static void onNegativeClick(EntryActivity activity) {
        activity.finish();
    }
}
