/*
 * Stand-in for Unity's Android player (not this project's; the real one ships with Unity). It keeps
 * the running activity and logs each message sent to the Unity side, so a run shows what the C#
 * side received.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static final String TAG = "Unity";

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
