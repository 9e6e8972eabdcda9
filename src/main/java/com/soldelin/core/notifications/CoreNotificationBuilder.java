/*
 * Builds and posts a system notification from a NotificationParameters, unless the parameters
 * forbid foreground display and this process is in the foreground. The activity class cached by
 * cacheMainActivityClass is shared static state, and displayNotification depends on it: while it
 * is null, the notification is posted with no tap intent. The notification id is the hash of the
 * user info's notification id and is also the PendingIntent request code. Posting again with the
 * same tag and id therefore replaces the earlier notification and updates its tap extras.
 */
package com.soldelin.core.notifications;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.soldelin.core.notifications.data.NotificationParameters;
import com.soldelin.core.notifications.data.UserInfoParser;

import java.util.List;
import java.util.Objects;

/**
 * Posts local and remote notifications whose tap opens the app's main activity.
 */
public class CoreNotificationBuilder {

    /**
     * Channel id used on Android O and later; the channel is created on every display call, and
     * creating an existing id does not add a second channel.
     */
    private static final String CHANNEL_ID = "CoreNotifications";

    /**
     * Null until cacheMainActivityClass runs; displayNotification checks it to decide whether to
     * attach a tap intent.
     */
    private static Class mainActivityClass;

    public static void cacheMainActivityClass(Context context, String packageName) {
        mainActivityClass = NotificationsUtils.GetAppMainActivity(context, packageName);
    }

    public static void displayNotification(Context context, NotificationParameters params) {
        // Returns without posting only when both hold: the parameters forbid foreground display
        // and this process reports foreground importance.
        if (!params.displayedInForeground && isAppInForeground(context)) {
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // On O and later a builder needs a channel id; older releases use the constructor without
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        Resources resources = context.getResources();
        // getIdentifier returns 0 when this package has no drawable of that name, and the code
        // below treats 0 as "fall back".
        int smallIcon = resources.getIdentifier(params.smallIcon, "drawable", context.getPackageName());
        int largeIcon = resources.getIdentifier(params.largeIcon, "drawable", context.getPackageName());
        // A missing small icon falls back to the application icon, because a notification without
        // a valid small icon is rejected. Auto-cancel removes the notification once it is tapped.
        builder.setContentTitle(params.contentTitle)
                .setContentText(params.contentFirstLine)
                .setTicker(params.tickerText)
                .setSmallIcon(smallIcon != 0 ? smallIcon : context.getApplicationInfo().icon)
                .setAutoCancel(true);
        // A missing large icon is left out rather than replaced.
        if (largeIcon != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(resources, largeIcon));
        }

        // Empty or null lines are skipped, so with only a first line the expanded view shows one
        // line; the first line is also the collapsed content text.
        Notification.InboxStyle lines = new Notification.InboxStyle();
        for (String line : new String[]{params.contentFirstLine, params.contentSecondLine, params.contentThirdLine}) {
            if (!TextUtils.isEmpty(line)) {
                lines.addLine(line);
            }
        }
        builder.setStyle(lines);

        // A negative badge count means no number; zero and above are set.
        if (params.badgeNumber >= 0) {
            builder.setNumber(params.badgeNumber);
        }

        // Objects.hashCode gives 0 for a null id, so all notifications without an id share id 0
        // and replace one another under the same tag.
        int id = Objects.hashCode(params.userInfo.notification_id);
        if (mainActivityClass != null) {
            Intent tap = new Intent(context, mainActivityClass);
            tap.putExtra(UserInfoParser.INTENT_USER_INFO, params.userInfo);
            // An activity started through a PendingIntent runs outside any existing activity, so
            // it needs NEW_TASK.
            tap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With the id as request code there is one PendingIntent per notification id, and
            // FLAG_UPDATE_CURRENT puts the latest user info into it when that id is posted again.
            builder.setContentIntent(PendingIntent.getActivity(context, id, tap,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }

        manager.notify(params.tag, id, builder.build());
    }

    /**
     * Finds this process by pid and reports true only for importance exactly FOREGROUND; a null
     * list or a missing pid counts as background.
     */
    private static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
