/*
 * Handles a failed Play Games connection. If the result has a resolution, it is launched on
 * SingleSignOn's MainActivity with the sign-in request code, and its result comes back through
 * SingleSignOnActivity.onActivityResult. If the resolution cannot be launched, or there is none,
 * the numeric error code goes to Unity as an authentication failure.
 */
package com.soldelin.core.singlesignon;

import android.content.IntentSender;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class SingleSignOnConnectionFailedCallbacks  implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(SingleSignOn.SharedInstance().MainActivity, SingleSignOnUtils.GOOGLE_PLAY_GAMES_SIGN_IN_CODE);
            } catch (IntentSender.SendIntentException e) {
                Log.e(SingleSignOnUtils.TAG, "Native::SingleSignOn::Failed To apply Resolution: " + e.getMessage());
                UnityCallbacks.SendMessageToUnity(UnityCallbacks.AUTHENTICATION_FAILED, String.valueOf(connectionResult.getErrorCode()));
            }
        } else {
            Log.e(SingleSignOnUtils.TAG, "Native::SingleSignOn::OnAuthenticationFailed! Error code: " + connectionResult.getErrorCode() + "\n Message: " + connectionResult.getErrorMessage());
            UnityCallbacks.SendMessageToUnity(UnityCallbacks.AUTHENTICATION_FAILED, String.valueOf(connectionResult.getErrorCode()));
        }
    }
}
