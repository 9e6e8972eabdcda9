package com.soldelin.unity.androidactivityinterfaces;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class Context {

    /**
     * The running Unity activity, or null before it is created.
     */
    public static Activity getActivity() {
        return UnityPlayer.currentActivity;
    }
}
