/*
 * Rebuilds the scheduled local notifications after a broadcast, here boot completion. init must
 * run first because it loads the saved list from storage that rescheduleLocalNotifications walks.
 */
package com.soldelin.core.notifications.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldelin.core.notifications.storage.ScheduledLocalNotifications;

public class BootCompleteBroadcastReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ScheduledLocalNotifications.getInstance().init(context);
		ScheduledLocalNotifications.getInstance().rescheduleLocalNotifications(context);
	}

}
