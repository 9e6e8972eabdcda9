/*
 * Holds the shared log tag and request codes for single sign-on, a Play Services availability
 * check and the text for activity result codes. The check reports its own failure to Unity and
 * shows the platform error dialog when the user can fix the problem. The sign-in code is the one
 * SingleSignOnActivity matches in onActivityResult.
 */
package com.soldelin.core.singlesignon;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.soldelin.unity.androidactivityinterfaces.Context;

public class SingleSignOnUtils {

    public static final String TAG = "CoreSingleSignOnModule";

    /**
     * Request code passed to the Play Services error dialog. SingleSignOnActivity only acts on the
     * sign-in code.
     */
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    public static final int GOOGLE_PLAY_GAMES_SIGN_IN_CODE = 9001;

    public static boolean HasGooglePlayServices() {
        // Check if Google Play Services is installed and available
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int code = api.isGooglePlayServicesAvailable(Context.getActivity());
        // Any code other than SUCCESS, including an outdated or disabled Play Services, sends a
        // failure message to Unity with the code appended.
        if(code != ConnectionResult.SUCCESS) {
            Log.w(TAG, "Native::SingleSignOn::Play Services not enabled or installed, or the current version is too old. Cannot Authenticate");
            UnityCallbacks.SendMessageToUnity(UnityCallbacks.AUTHENTICATION_FAILED, "Play Services not enabled or installed, or the current version is too old. Cannot Authenticate Code: " + code);

            if(api.isUserResolvableError(code)) {
                api.getErrorDialog(Context.getActivity(), code, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }

            return false;
        }

        return true;
    }

    // Maps Play Games activity result codes to readable names
    public static String CodeToError(int statusCode) {
        switch (statusCode) {
            case 10002:
                return statusCode + " :: RESULT_SIGN_IN_FAILED";
            case 10004:
                return statusCode + " :: RESULT_APP_MISCONFIGURED";
            case 10003:
                return statusCode + " :: RESULT_LICENSE_FAILED";
            case 10005:
                return statusCode + " :: RESULT_LEFT_ROOM";
            case 10001:
                return statusCode + " :: RESULT_RECONNECT_REQUIRED";
            case 10006:
                return statusCode + " :: RESULT_NETWORK_FAILURE";
            case 10007:
                return statusCode + " :: RESULT_SEND_REQUEST_FAILED";
            case 10008:
                return statusCode + " :: RESULT_INVALID_ROOM";
            // Codes not listed come back as the bare number, so 42 becomes "42".
            default:
                return String.valueOf(statusCode);
        }
    }
}
