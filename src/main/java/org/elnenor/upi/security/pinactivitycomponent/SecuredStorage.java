/*
 * Starts loading the native library in the background as soon as this class is loaded, then checks
 * binding state on provider creation only if that load has already finished. The static block
 * passes a callback to NativeDefenderService.initializeAsync and returns without waiting, so
 * onCreate can run before or after loading completes. Every data operation throws
 * UnsupportedOperationException, so the provider answers no queries.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * ContentProvider that starts the SDK library initialization as early as possible.
 */
public class SecuredStorage extends ContentProvider {

    static {
        Logger.logNamedValue("SecuredStorage", "Starting async SDK initialization from ContentProvider");
        // Runs when the class is first loaded, which happens before the system calls onCreate;
        // both callbacks only log, so a load failure does not stop provider creation.
        NativeDefenderService.initializeAsync(new NativeDefenderService.NativeInitCallback() {
            @Override
            public void onSuccess() {
                Logger.logNamedValue("SecuredStorage", "SDK library loaded successfully in background");
            }
            
            @Override
            public void onError(Exception e) {
                Logger.logTaggedMessage("SecuredStorage", "Failed to load SDK library: " + e.getMessage());
            }
        });
        Logger.logNamedValue("SecuredStorage", "Async SDK initialization started - continuing with ContentProvider creation");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean onCreate() {
        Logger.logNamedValue("SecuredStorage", "ContentProvider onCreate() called");
        // Because loading is asynchronous, this can still be false here; the skipped binding check
        // is not repeated anywhere in this class, since onSuccess only logs.
        if (NativeDefenderService.isLibraryLoaded()) {
            Logger.logNamedValue("SecuredStorage", "Library is loaded, checking binding state");
            NativeDefenderService.checkBindingState();
        } else {
            Logger.logNamedValue("SecuredStorage", "Library not yet loaded, skipping binding state check");
        }
        // Returning true reports the provider as created even when the library is not loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
