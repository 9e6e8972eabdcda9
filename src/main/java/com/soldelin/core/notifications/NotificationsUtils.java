package com.soldelin.core.notifications;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import com.soldelin.core.notifications.data.NotificationParameters;
import com.unity3d.player.UnityPlayer;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers shared by the notification module.
 */
public class NotificationsUtils {

    public static final String TAG = "CoreNotificationsModule";

    /**
     * Context used instead of the Unity activity's context when set
     */
    public static Context context;

    /**
     * Returns the override context when set, otherwise the application context of Unity's current
     * activity, or null if neither exists.
     */
    public static Context GetUnityContext() {
        if (context != null) {
            return context;
        } else {
            return UnityPlayer.currentActivity == null ? null : UnityPlayer.currentActivity.getApplicationContext();
        }
    }

    /**
     * Will extract the main activity of the app
     */
    static Class GetAppMainActivity(Context unityContext, String packageName)
    {
        Class resultClass = null;

        PackageManager pm = unityContext.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);

        // Launcher entries are sorted by display name and the loop keeps overwriting, so the last
        // matching entry in that order decides the result. The result is null when no entry
        // matches or when that entry's class cannot be loaded.
        Collections.sort(resolveInfoList, new ResolveInfo.DisplayNameComparator(pm));
        for (ResolveInfo resolveInfo : resolveInfoList)
        {
            if (resolveInfo.activityInfo.packageName.equals(packageName))
            {
                resultClass = null;
                try {
                    resultClass = Class.forName(resolveInfo.activityInfo.name);
                } catch (ClassNotFoundException ex) { }
            }
        }
        return resultClass;
    }


    /**
     * Will verify if provided notification has expired or not
     */
    public static boolean IsNotificationOverdue(NotificationParameters notificationParameters) {
        // Times are milliseconds since the epoch. The unset value -1 always counts as overdue.
        return notificationParameters.requestedUTCScheduledTime < new Date().getTime();
    }

    /**
     * Print the values that are contained in the provided bundle
     * @param bundle - Bundle that will be printed
     */
    public static void PrintBundleKeys(Bundle bundle) {
        if (bundle != null) {
            String msg = "Bundle: {";
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                // bundle.get accepts any value type, so every extra is printed. A null bundle logs
                // nothing.
                msg += " " + key + " => " + bundle.get(key) + ";";
            }
            msg += "}";
            Log.v(TAG, msg);
        }
    }

    /**
     * Print the values that are contained in the provided map
     * @param map - Map that will be printed
     */
    public static void PrintMap(Map map) {
        // Unlike PrintBundleKeys, the map and its keys must be non-null.
        String msg = "Map: {";
        Set keys = map.keySet();
        for (Object item: keys) {
            msg += " " + item.toString() + " => " + map.get(item) + ";";
        }
        msg += "}";
        Log.v(TAG, msg);
    }
}
