/*
 * Handles activity results passed on by the activity interface, acting only on the Play Games
 * sign-in request code. A successful resolution retries authentication. Any other result code is
 * turned into readable text by CodeToError and sent to Unity as a failure.
 */
package com.soldelin.core.singlesignon;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.soldelin.unity.androidactivityinterfaces.AndroidActivityIntentInterface;

public class SingleSignOnActivity implements AndroidActivityIntentInterface {

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(requestCode == SingleSignOnUtils.GOOGLE_PLAY_GAMES_SIGN_IN_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Resolution succeeded, retry authentication
                SingleSignOn.SharedInstance().Authenticate();
            } else {
                String error = SingleSignOnUtils.CodeToError(resultCode);
                Log.e(SingleSignOnUtils.TAG, "Native::OnAuthenticationFailed::ErrorCode: " + error);
                UnityCallbacks.SendMessageToUnity(UnityCallbacks.AUTHENTICATION_FAILED, error);
            }
        }
    }

}
