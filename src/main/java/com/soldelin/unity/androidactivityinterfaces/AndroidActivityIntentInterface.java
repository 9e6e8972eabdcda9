package com.soldelin.unity.androidactivityinterfaces;

import android.content.Intent;

/**
 * New intents and activity results of the Unity activity, forwarded by UnityActivity.
 */
public interface AndroidActivityIntentInterface {
    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
