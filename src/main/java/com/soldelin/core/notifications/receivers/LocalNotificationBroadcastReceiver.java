/*
 * Shows a scheduled local notification when its broadcast fires, then drops it from the saved
 * schedule. The notification parameters arrive as a bundle under
 * NotificationParserLocal.INTENT_EXTRA and are parsed before display.
 */
package com.soldelin.core.notifications.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soldelin.core.notifications.CoreNotificationBuilder;
import com.soldelin.core.notifications.data.NotificationParameters;
import com.soldelin.core.notifications.data.NotificationParserLocal;
import com.soldelin.core.notifications.storage.ScheduledLocalNotifications;

public class LocalNotificationBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		//Cache Activity class
		String packageName = intent.getComponent().getPackageName();
		// The package comes from the intent's target component, which is this app, so the builder
		// can resolve the activity class to open.
		CoreNotificationBuilder.cacheMainActivityClass(context, packageName);

		//Grab Notification Data
		Bundle extras = intent.getBundleExtra(NotificationParserLocal.INTENT_EXTRA);
		NotificationParameters notificationParameters = NotificationParserLocal.parse(extras);

		//Present Local Notification
		ScheduledLocalNotifications.getInstance().init(context);
		CoreNotificationBuilder.displayNotification(context, notificationParameters);
		// Removing the entry after display keeps BootCompleteBroadcastReceiver from scheduling it
		// again after a restart.
		ScheduledLocalNotifications.getInstance().removeNotification(notificationParameters);
	}
}
