package com.soldelin.core.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.soldelin.core.notifications.data.NotificationParameters;
import com.soldelin.core.notifications.data.NotificationParserLocal;
import com.soldelin.core.notifications.data.RecurrenceType;
import com.soldelin.core.notifications.data.UnityMessage;
import com.soldelin.core.notifications.receivers.LocalNotificationBroadcastReceiver;
import com.soldelin.core.notifications.storage.ScheduledLocalNotifications;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Entry point of the Unity side for notifications.
 */
public class Notifications {

    private static Notifications instance;

    private static String listenerGameObject;

    /**
     * Messages sent before the Unity side named its listener, such as the open from a notification
     * reported on the first resume. They are delivered in order when the listener is set.
     */
    private static final List<UnityMessage> pendingMessages = new ArrayList<>();

    public static Notifications SharedInstance() {
        if (instance == null) {
            instance = new Notifications();
        }
        return instance;
    }

    public void SetListener(String gameObjectName) {
        listenerGameObject = gameObjectName;
        for (UnityMessage message : pendingMessages) {
            UnityPlayer.UnitySendMessage(listenerGameObject, message.method, message.parameters);
        }
        pendingMessages.clear();
    }

    public static void sendMessageToUnity(String method, String parameters) {
        if (listenerGameObject == null) {
            pendingMessages.add(new UnityMessage(method, parameters));
        } else {
            UnityPlayer.UnitySendMessage(listenerGameObject, method, parameters);
        }
    }

    /**
     * Sets an alarm at the requested time whose broadcast reaches LocalNotificationBroadcastReceiver,
     * repeating by the recurrence period, and saves the notification for rescheduling at boot.
     */
    public void ScheduleLocalNotification(NotificationParameters notificationParameters, Context context) {
        Intent intent = NotificationParserLocal.populateIntent(
                new Intent(context, LocalNotificationBroadcastReceiver.class), notificationParameters);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context,
                Objects.hashCode(notificationParameters.userInfo.notification_id), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long interval = recurrenceInterval(notificationParameters.recurrenceType);
        if (interval > 0) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    notificationParameters.requestedUTCScheduledTime, interval, alarmIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, notificationParameters.requestedUTCScheduledTime, alarmIntent);
        }

        ScheduledLocalNotifications.getInstance().init(context);
        ScheduledLocalNotifications.getInstance().addNotification(notificationParameters);
    }

    /**
     * Months and years repeat by a fixed 30 and 365 days, as AlarmManager repeats by a fixed period.
     */
    private static long recurrenceInterval(int recurrenceType) {
        switch (recurrenceType) {
            case RecurrenceType.DAY:
                return AlarmManager.INTERVAL_DAY;
            case RecurrenceType.WEEK:
                return 7 * AlarmManager.INTERVAL_DAY;
            case RecurrenceType.MONTH:
                return 30 * AlarmManager.INTERVAL_DAY;
            case RecurrenceType.YEAR:
                return 365 * AlarmManager.INTERVAL_DAY;
            default:
                return 0;
        }
    }
}
