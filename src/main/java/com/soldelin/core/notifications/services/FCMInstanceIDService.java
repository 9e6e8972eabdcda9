/*
 * Receives Firebase instance ID token refreshes and only logs the new token. It neither stores the
 * token nor forwards it anywhere.
 */
package com.soldelin.core.notifications.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "CoreNotificationsModule";

    @Override
    public void onTokenRefresh() {
        //Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed device token: " + refreshedToken);
    }
}
