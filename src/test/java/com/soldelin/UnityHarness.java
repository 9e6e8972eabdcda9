/*
 * Test helpers that return the process-wide statics of the notification, sign-on and purchase
 * code, and the Play services switches, to an empty state between Robolectric tests. They also
 * read back what reached Unity from the captured log. reset reaches private statics by reflection.
 * Renaming any listed field therefore breaks it at run time with NoSuchFieldException, not at
 * compile time.
 */
package com.soldelin;

import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.soldelin.androidpayment.controller.IGPurchaseController;
import com.soldelin.core.notifications.Notifications;
import com.soldelin.core.notifications.NotificationsActivity;
import com.soldelin.core.notifications.NotificationsUtils;
import com.soldelin.core.notifications.storage.ScheduledLocalNotifications;
import com.soldelin.core.singlesignon.SingleSignOn;
import com.soldelin.core.singlesignon.UnityCallbacks;
import com.soldelin.unity.androidactivityinterfaces.UnityActivity;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays a new process for each test: the project keeps its state in statics, which outlive a test.
 */
public final class UnityHarness {

    public static void reset() throws Exception {
        setStatic(ScheduledLocalNotifications.class, "instance", null);
        setStatic(SingleSignOn.class, "_singleton", null);
        setStatic(UnityCallbacks.class, "_listenerGameObject", null);
        setStatic(Notifications.class, "listenerGameObject", null);
        ((List<?>) field(Notifications.class, "pendingMessages").get(null)).clear();
        setStatic(IGPurchaseController.class, "registered", null);
        UnityPlayer.currentActivity = null;
        NotificationsActivity.newIntent = null;
        // Left null here, so each test that needs it sets it again after reset.
        NotificationsUtils.context = null;
        // Restores Play services to available and connections to succeeding, so a test that
        // changes these switches does not affect the next one.
        GoogleApiAvailability.availability = ConnectionResult.SUCCESS;
        GoogleApiClient.connectionFailure = null;
        // Clearing the log also clears what unityMessages and logs return, so each test sees only
        // its own output.
        ShadowLog.clear();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones;
        // setAccessible makes private ones writable.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public static ActivityController<UnityActivity> launch(Intent intent) {
        return Robolectric.buildActivity(UnityActivity.class, intent).setup();
    }

    /** What the Unity side received, as "GameObject.Method(message)". */
    public static List<String> unityMessages() {
        return logs(UnityPlayer.TAG);
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Keeps only the message text, in log order, and drops the level and tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
