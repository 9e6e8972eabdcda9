/*
 * Launcher activity that extends Unity's player activity and passes its lifecycle calls, new
 * intents and activity results on to three listeners. The constructor sorts each listener once
 * into the state list, the intent list or both, by the interfaces it implements. A listener that
 * implements neither interface receives nothing. Every forwarding method calls the superclass
 * first and then the listeners in construction order.
 */
package com.soldelin.unity.androidactivityinterfaces;

import android.content.Intent;
import android.os.Bundle;

import com.soldelin.core.notifications.NotificationsActivity;
import com.soldelin.core.singlesignon.SingleSignOnActivity;
import com.soldelin.payment.unity.PaymentUnityActivityListener;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher activity: Unity's player activity, whose lifecycle calls, new intents and activity
 * results are forwarded to the listeners that implement the matching interface.
 */
public class UnityActivity extends UnityPlayerActivity {

    /**
     * Filled only in the constructor and never changed afterwards.
     */
    private final List<AndroidActivityStateInterface> stateListeners = new ArrayList<>();
    private final List<AndroidActivityIntentInterface> intentListeners = new ArrayList<>();

    /**
     * The listeners are created with the activity, so each activity instance gets its own listener
     * objects.
     */
    public UnityActivity() {
        Object[] listeners = {
                new NotificationsActivity(), new SingleSignOnActivity(), new PaymentUnityActivityListener()
        };
        for (Object listener : listeners) {
            if (listener instanceof AndroidActivityStateInterface) {
                stateListeners.add((AndroidActivityStateInterface) listener);
            }
            if (listener instanceof AndroidActivityIntentInterface) {
                intentListeners.add((AndroidActivityIntentInterface) listener);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners run after Unity's own onCreate has finished.
        for (AndroidActivityStateInterface listener : stateListeners) listener.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (AndroidActivityStateInterface listener : stateListeners) listener.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (AndroidActivityStateInterface listener : stateListeners) listener.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (AndroidActivityStateInterface listener : stateListeners) listener.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every intent listener sees every new intent, so each one must decide for itself whether
        // the intent concerns it.
        for (AndroidActivityIntentInterface listener : intentListeners) listener.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for every request code go to all intent listeners, so each listener must ignore
        // request codes it does not own.
        for (AndroidActivityIntentInterface listener : intentListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
