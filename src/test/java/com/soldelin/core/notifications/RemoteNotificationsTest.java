/*
 * Robolectric tests of the remote paths: a launch carrying FCM extras, a GCM broadcast, the FCM
 * messaging service and the token service. Each test resets statics and sets the listener first,
 * so Unity messages are logged in the order they are sent. The tests check what each path sends to
 * Unity, posts or logs using the captured log and the shadow NotificationManager.
 */
package com.soldelin.core.notifications;

import static com.soldelin.UnityHarness.launch;
import static com.soldelin.UnityHarness.logs;
import static com.soldelin.UnityHarness.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.soldelin.UnityHarness;
import com.soldelin.core.notifications.receivers.GcmBroadcastReceiver;
import com.soldelin.core.notifications.services.FCMInstanceIDService;
import com.soldelin.core.notifications.services.FCMMessagingService;
import com.soldelin.unity.androidactivityinterfaces.UnityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RemoteNotificationsTest {

    /**
     * Keys are in the order UserInfoParser writes them, so messages can be compared as exact
     * strings.
     */
    private static final String USER_INFO = "{\"notification_id\":\"r1\",\"user_data\":\"gems\"}";

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        UnityHarness.reset();
        Notifications.SharedInstance().SetListener("Notifications");
    }

    @Test
    public void tapOnAnFcmNotificationTellsUnityTheParsedUserInfo() {
        // The from and google.message_id extras make the launch look like a tap on an FCM
        // notification. The extra pause and resume checks that the open is reported only once.
        launch(new Intent(context, UnityActivity.class).putExtra("from", "1234")
                .putExtra("google.message_id", "m1").putExtra("user_info", USER_INFO))
                .pause().resume();
        assertEquals(Collections.singletonList("Notifications.Native_OpenFromNotification(" + USER_INFO + ")"),
                unityMessages());
    }

    @Test
    public void gcmPushIsShownAndReportedHandled() {
        final int[] result = new int[1];
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setComponent(new ComponentName(context, GcmBroadcastReceiver.class))
                .putExtra("title", "Raid").putExtra("body", "Your base was attacked").putExtra("displayedInForeground", true);
        // An ordered broadcast with a final receiver lets the test read the result code the GCM
        // receiver leaves. It starts as RESULT_CANCELED, so RESULT_OK proves the receiver set it.
        context.sendOrderedBroadcast(push, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = getResultCode();
            }
        }, null, Activity.RESULT_CANCELED, null, null);
        // Idling runs the GCM receiver and then the final receiver.
        shadowOf(Looper.getMainLooper()).idle();

        Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Raid", shown.extras.getString(Notification.EXTRA_TITLE));
        // The body extra becomes the content text.
        assertEquals("Your base was attacked", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Activity.RESULT_OK, result[0]);
    }

    @Test
    public void fcmMessageWhileRunningTellsUnity() {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("user_info", USER_INFO);
        // Each start handles one message. The second start has no extras and is still expected to
        // send a message, with the string null in both fields.
        Robolectric.buildService(FCMMessagingService.class, message).create().startCommand(0, 1);
        Robolectric.buildService(FCMMessagingService.class, new Intent()).create().startCommand(0, 2);
        assertEquals(java.util.Arrays.asList(
                "Notifications.Native_NotificationReceivedInForeground(" + USER_INFO + ")",
                "Notifications.Native_NotificationReceivedInForeground({\"notification_id\":\"null\",\"user_data\":\"null\"})"),
                unityMessages());
    }

    @Test
    public void tokenRefreshLogsTheInstallsToken() {
        // Two refreshes in a row must log the same token: 36 characters of hex digits and dashes.
        Robolectric.buildService(FCMInstanceIDService.class, new Intent()).create().startCommand(0, 1);
        Robolectric.buildService(FCMInstanceIDService.class, new Intent()).create().startCommand(0, 2);
        String first = logs("CoreNotificationsModule").get(0);
        assertTrue(first.matches("Refreshed device token: [0-9a-f-]{36}"));
        assertEquals(Collections.nCopies(2, first), logs("CoreNotificationsModule"));
    }
}
