package com.braletec.plus.gui;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Token refreshes are received here and handed to RegistrationIntentService, which fetches and broadcasts the token.
 */
public class TokenRefreshService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        startService(new Intent(this, RegistrationIntentService.class));
    }
}
