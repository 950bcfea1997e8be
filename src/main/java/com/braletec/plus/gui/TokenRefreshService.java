package com.braletec.plus.gui;

import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Token refreshes are received here, but nothing is stored or sent.
 */
public class TokenRefreshService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
    }
}
