/*
 * Robolectric tests that drive local notifications from scheduling through firing, tapping and
 * rebooting, using the shadow AlarmManager and NotificationManager. Each test resets statics,
 * launches UnityActivity and then names the listener, so later Unity messages reach the log at
 * once instead of being queued. Broadcasts from fired alarms or boot run only when the main looper
 * is idled, so each step that sends one idles it before asserting.
 */
package com.soldelin.core.notifications;

import static com.soldelin.UnityHarness.launch;
import static com.soldelin.UnityHarness.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.soldelin.UnityHarness;
import com.soldelin.core.notifications.data.NotificationParameters;
import com.soldelin.core.notifications.data.NotificationParserLocal;
import com.soldelin.core.notifications.data.RecurrenceType;
import com.soldelin.unity.androidactivityinterfaces.UnityActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One hour after the test starts, so the entry is not overdue when the saved list is loaded or
     * on boot.
     */
    private final long inOneHour = System.currentTimeMillis() + 3_600_000;
    private ShadowAlarmManager alarms;
    private ActivityController<UnityActivity> unity;

    @Before
    public void setUp() throws Exception {
        UnityHarness.reset();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        unity = launch(new Intent(context, UnityActivity.class));
        // Setting the listener delivers anything queued during launch, and later messages go
        // straight through.
        Notifications.SharedInstance().SetListener("Notifications");
    }

    private NotificationParameters schedule(String id, long time) throws Exception {
        // displayedInForeground is true so the notification is posted even though the activity is
        // running.
        NotificationParameters params = NotificationParserLocal.fromJson(new JSONObject()
                .put("title", "Chest ready").put("subtitle", "Come back").put("displayedInForeground", true)
                .put("UTCScheduledTime", time)
                .put("user_info", new JSONObject().put("notification_id", id).put("user_data", "gold")));
        Notifications.SharedInstance().ScheduleLocalNotification(params, context);
        return params;
    }

    /**
     * Fires the next scheduled alarm, idles the looper so the receiver runs, and returns the first
     * posted notification; it throws if nothing was posted.
     */
    private Notification fire() throws Exception {
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
    }

    @Test
    public void scheduleSetsAnAlarmCarryingTheParameters() throws Exception {
        NotificationParameters daily = schedule("n1", inOneHour);
        ShadowAlarmManager.ScheduledAlarm once = alarms.getNextScheduledAlarm();
        assertEquals(inOneHour, once.triggerAtTime);
        // An interval of 0 means a one-shot alarm, because recurrenceInterval returns 0 when no
        // recurrence is set.
        assertEquals(0, once.interval);
        // The saved intent carries the parameters in a bundle extra, and parse turns that bundle
        // back into parameters.
        Intent fired = shadowOf(once.operation).getSavedIntent();
        NotificationParameters carried = NotificationParserLocal.parse(
                fired.getBundleExtra(NotificationParserLocal.INTENT_EXTRA));
        assertEquals("Chest ready", carried.contentTitle);
        assertEquals("n1", carried.userInfo.notification_id);

        // Scheduling n1 again with daily recurrence reuses its request code, and the new alarm
        // repeats every INTERVAL_DAY.
        daily.recurrenceType = RecurrenceType.DAY;
        Notifications.SharedInstance().ScheduleLocalNotification(daily, context);
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.getNextScheduledAlarm().interval);
    }

    @Test
    public void firedAlarmShowsTheNotificationAndDropsItFromTheSavedList() throws Exception {
        schedule("n1", inOneHour);
        // Both alarms are due at the same time; the assertions expect the one scheduled first, n1,
        // to fire.
        schedule("n2", inOneHour);
        Notification shown = fire();

        assertEquals("Chest ready", shown.extras.getString(Notification.EXTRA_TITLE));
        // The title becomes the first line and the subtitle the second; the unset third line is
        // skipped.
        assertEquals("[Chest ready, Come back]",
                java.util.Arrays.toString(shown.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));
        // The saved file is read as raw text from the files directory and checked for the quoted
        // ids, without being parsed.
        String saved = new String(Files.readAllBytes(new File(context.getFilesDir(), "savedNotifications.srl").toPath()));
        assertFalse(saved.contains("\"n1\""));
        assertTrue(saved.contains("\"n2\""));
    }

    @Test
    public void tapOnTheNotificationTellsUnityOnce() throws Exception {
        schedule("n1", inOneHour);
        // The activity is paused and stopped so that the tap reaches it as a new intent while it
        // is in the background.
        unity.pause().stop();
        Notification shown = fire();
        // Sending the content intent only records the activity start; the recorded intent is
        // passed into the activity by hand below.
        shown.contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        unity.newIntent(tap).restart().resume();
        // A second pause and resume must not report the same open again, so exactly one message is
        // expected.
        unity.pause().resume();
        assertEquals(Collections.singletonList(
                "Notifications.Native_OpenFromNotification({\"notification_id\":\"n1\",\"user_data\":\"gold\"})"),
                unityMessages());
    }

    @Test
    public void bootReschedulesSavedNotificationsThatAreNotOverdue() throws Exception {
        schedule("n1", inOneHour);
        // One minute in the past, so this entry is overdue and must not be rescheduled at boot.
        schedule("n2", System.currentTimeMillis() - 60_000);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling every alarm and resetting statics mimics a reboot, leaving only the saved
        // file behind.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            alarmManager.cancel(alarm.operation);
        }
        UnityHarness.reset();

        // The boot broadcast reaches its receivers only when the main looper runs.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Only n1 comes back, at its original trigger time.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(inOneHour, alarms.getScheduledAlarms().get(0).triggerAtTime);
    }

    @Test
    public void notificationForTheBackgroundOnlyIsNotShownInTheForeground() throws Exception {
        // The JSON has no displayedInForeground, so the foreground check applies to this
        // notification.
        NotificationParameters params = NotificationParserLocal.fromJson(new JSONObject().put("title", "Hi"));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = Process.myPid();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Places this process at foreground importance, which isAppInForeground finds by pid.
        shadowOf(activityManager).setProcesses(Collections.singletonList(process));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        CoreNotificationBuilder.displayNotification(context, params);
        assertEquals(0, shadowOf(manager).size());

        // Any importance other than FOREGROUND counts as background, so this call posts.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        CoreNotificationBuilder.displayNotification(context, params);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // No small icon is named, so the builder falls back to the application icon, which is
        // expected to be the app_icon drawable.
        assertEquals(context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName()),
                shown.getSmallIcon().getResId());
    }
}
