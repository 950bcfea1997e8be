/*
 * Fetches the Firebase instance ID token on the IntentService worker thread and broadcasts it
 * inside the app under the action named by the REGISTRATION_COMPLETE string resource. The token
 * goes in the "gcmtoken" extra, or "NO GCM" when none was obtained.
 */
package com.braletec.plus.gui;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;

import app.core.AppConstants2;
import app.core.AppLog;

public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        // The name labels the worker thread that runs onHandleIntent.
        super("RegIntentService");
    }


    @Override
    public void onHandleIntent(Intent intent) {

        String token = null;
        try {

            token = FirebaseInstanceId.getInstance().getToken();

            if (AppConstants2.debugLogging) {
                AppLog.log("GCM Registration Token: " + token);
            }
        } catch (Exception ignore) {
            // token stays null and "NO GCM" is broadcast
        }
        Intent registrationComplete = new Intent(getString(R.string.REGISTRATION_COMPLETE));
        // Receivers always get the extra: a null token, whether from an exception or from getToken
        // itself, becomes "NO GCM".
        if (token != null)
            registrationComplete.putExtra("gcmtoken", token);
        else
            registrationComplete.putExtra("gcmtoken", "NO GCM");

        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);

    }
}
