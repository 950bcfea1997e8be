/*
 * Dialog click listener that ignores which dialog and button fired and always forwards to
 * EntryActivity.onPositiveClick for its stored activity.
 */
package com.zenrovex.tappay.sdk;

import android.content.DialogInterface;

final class EntryDialogPositiveListener implements DialogInterface.OnClickListener {
    private final EntryActivity activity;

    public EntryDialogPositiveListener(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EntryActivity.onPositiveClick(this.activity);
    }
}
