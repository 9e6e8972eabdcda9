/*
 * Drives the Android plugin end to end under Robolectric, as the Unity game would. Listener names
 * are set first, then sign-in and the purchase controller are set up before a pause and resume.
 * Next a notification is scheduled and the alarm it produced is read back from the shadow
 * AlarmManager. Last, the captured log is filtered to the Unity and purchase-controller tags and
 * printed.
 */
package com.soldelin.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.soldelin.androidpayment.controller.IGPurchaseController;
import com.soldelin.core.notifications.Notifications;
import com.soldelin.core.notifications.data.NotificationParserLocal;
import com.soldelin.core.singlesignon.SingleSignOn;
import com.soldelin.unity.androidactivityinterfaces.UnityActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Date;

/**
 * Plays the Unity side: starts the Unity activity, signs in, creates the purchase controller and
 * schedules the local notification given as JSON in -Dnotification (in a minute when it names no
 * UTCScheduledTime). Run by the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void run() throws Exception {
        // setup() drives create, start and resume, so the activity is already running before any
        // listener is set.
        ActivityController<UnityActivity> unity = Robolectric.buildActivity(UnityActivity.class).setup();
        // The name given here becomes the game-object part of later Unity messages, as in
        // SignIn.SSO_Unity_AuthenticationFailed in the activity test.
        Notifications.SharedInstance().SetListener("NotificationsListener");
        SingleSignOn.SharedInstance().SetListener("SignInListener");

        // -DwebClientId overrides the example id; sign-in must run before the display name and
        // server auth code are read on the next line.
        SingleSignOn.SharedInstance().Authenticate(System.getProperty("webClientId", "example-web-client"));
        System.out.println("Signed in as " + SingleSignOn.SharedInstance().GetPlayerSocialDisplayName()
                + ", server auth code " + SingleSignOn.SharedInstance().GetAuthenticationToken());

        // Creating the controller registers it, and the pause and resume that follow let the
        // activity hand its lifecycle to the now registered controller.
        new IGPurchaseController();
        unity.pause().resume();

        JSONObject json = new JSONObject(System.getProperty("notification",
                "{\"title\":\"Your chest is ready\",\"user_info\":{\"notification_id\":\"chest\",\"user_data\":\"gold\"}}"));
        // A JSON without UTCScheduledTime gets the current time plus 60,000 ms, so a clock at
        // 1,000,000 gives 1,060,000, one minute ahead.
        if (!json.has("UTCScheduledTime")) {
            json.put("UTCScheduledTime", System.currentTimeMillis() + 60_000);
        }
        Notifications.SharedInstance().ScheduleLocalNotification(NotificationParserLocal.fromJson(json), unity.get());
        AlarmManager alarms = (AlarmManager) unity.get().getSystemService(Context.ALARM_SERVICE);
        // peekNextScheduledAlarm gives the earliest alarm the shadow AlarmManager holds; if
        // scheduling set none it is null and this line throws.
        System.out.println("Notification alarm set for " + new Date(shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime));

        // Tearing the activity down before reading the log lets onPause and onDestroy reach the
        // purchase controller and appear in the printout.
        unity.pause().stop().destroy();
        System.out.println("What the Unity side and the purchase controller received:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals(UnityPlayer.TAG) || item.tag.equals(IGPurchaseController.TAG)) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
    }
}
