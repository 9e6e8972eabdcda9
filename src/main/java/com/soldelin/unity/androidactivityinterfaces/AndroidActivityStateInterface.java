package com.soldelin.unity.androidactivityinterfaces;

import android.os.Bundle;

/**
 * Lifecycle calls of the Unity activity, forwarded by UnityActivity.
 */
public interface AndroidActivityStateInterface {
    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onPause();

    void onResume();
}
