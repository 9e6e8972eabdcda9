package com.soldelin.core.notifications.receivers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.soldelin.core.notifications.CoreNotificationBuilder;
import com.soldelin.core.notifications.data.NotificationParserLocal;

/**
 * A receiver for processing incoming notifications messages.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored and no result code is set.
        if (intent != null) {
            // Null when the intent carries no extras, and passed on to parse as is.
            Bundle notificationBundle = intent.getExtras();

            String packageName = intent.getComponent().getPackageName();
            // The main activity class is cached before the notification is displayed.
            CoreNotificationBuilder.cacheMainActivityClass(context, packageName);
            CoreNotificationBuilder.displayNotification(context, NotificationParserLocal.parse(notificationBundle));

            // Report the broadcast as handled.
            setResultCode(Activity.RESULT_OK);
        }
    }
}
