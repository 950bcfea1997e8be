/*
 * Dialog click listener that opens the system app-details screen for this package, where the user
 * can change its permissions.
 */
package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ellelix.Cubfiles.AccountDetails.StatementN;

/**
 * OK on the "permissions not granted" dialog: opens the app's settings page to grant them.
 */
public final class StatementPermissionOkClickListener implements DialogInterface.OnClickListener {
    public final StatementN fragment;

    public StatementPermissionOkClickListener(StatementN fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package: URI is built from the fragment's own context, so it targets this app.
        // requireContext throws if the fragment is no longer attached.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
        fragment.startActivity(intent);
    }
}
