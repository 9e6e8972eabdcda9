/*
 * Sends single sign-on results to one Unity GameObject chosen by name. The method names Unity
 * receives are the two constants, and the message is the payload.
 */
package com.soldelin.core.singlesignon;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UnityCallbacks {

    public static final String AUTHENTICATION_SUCCESS = "SSO_Unity_AuthenticationSuccess";
    public static final String AUTHENTICATION_FAILED = "SSO_Unity_AuthenticationFailed";

    /**
     * Stays null until SetListener is called, and is shared by all sign-on code.
     */
    private static String _listenerGameObject = null;

    /**
     * Returns false and logs an error when no listener is set, so the message is lost rather than
     * queued.
     */
    public static boolean SendMessageToUnity(String methodName, String message) {
        if(GetListener() == null) {
            Log.e(SingleSignOnUtils.TAG, "Listener is null, did you set it?");
            return false;
        }

        UnityPlayer.UnitySendMessage(GetListener(), methodName, message);
        return true;
    }

    /**
     * A second call replaces the earlier listener and only logs a warning.
     */
    public static void SetListener(String newListener) {
        if(_listenerGameObject != null) {
            Log.w(SingleSignOnUtils.TAG, "Already had a listener object, something is probably wrong!");
        }

        _listenerGameObject = newListener;
    }

    public static String GetListener() {
        return _listenerGameObject;
    }

}
