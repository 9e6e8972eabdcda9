/*
 * Keeps the single in-memory list of scheduled local notifications and mirrors each change to
 * NotificationStorage. init loads the list once and drops entries
 * NotificationsUtils.IsNotificationOverdue reports. Every other method reads the list, so init
 * must run before any of them. The boot receiver reschedules the list, and the notification
 * receiver removes an entry once it is shown.
 */
package com.soldelin.core.notifications.storage;

import android.content.Context;

import com.soldelin.core.notifications.Notifications;
import com.soldelin.core.notifications.NotificationsUtils;
import com.soldelin.core.notifications.data.NotificationParameters;

import java.util.ArrayList;

public class ScheduledLocalNotifications {
	
	private ArrayList<NotificationParameters> notifications;
	private static ScheduledLocalNotifications instance = null;
	private boolean isInitialized = false;
	
	public static ScheduledLocalNotifications getInstance() {
		if(instance != null) return instance;
		instance = new ScheduledLocalNotifications();
		return instance;
	}
	
	/**
	 * Later calls do nothing, even with a different context, so the list is read from disk only
	 * once per process.
	 */
	public void init(Context context) {
		if (!isInitialized) {
			notifications = NotificationStorage.readNotifications(context);
			if (notifications == null)
				notifications = new ArrayList<NotificationParameters>();
			cleanupNotificationList();
			isInitialized = true;
		}
	}
	
	public void rescheduleLocalNotifications(Context context) {
		for (int i = 0; i < notifications.size(); ++i) {
			NotificationParameters notificationParameters = notifications.get(i);
			Notifications.SharedInstance().ScheduleLocalNotification(notificationParameters, context);
		}
	}
	
	/**
	 * Entries are unique by notification_id: adding an ID that is already present changes nothing
	 * and skips the save. The save uses NotificationsUtils.GetUnityContext rather than a passed
	 * context.
	 */
	public void addNotification(NotificationParameters notification) {
		int index = getNotificationIndex(notification.userInfo.notification_id);
		if (index < 0) {
			notifications.add(notification);
			NotificationStorage.storeNotifications(notifications, NotificationsUtils.GetUnityContext());
		}
	}

	public void removeNotification(String notificationID) {
		int index = getNotificationIndex(notificationID);
		if (index >= 0) {
			notifications.remove(index);
			NotificationStorage.storeNotifications(notifications, NotificationsUtils.GetUnityContext());
		}
	}

	public void removeNotification(NotificationParameters notification) {
		removeNotification(notification.userInfo.notification_id);
	}


	/**
	 * Returns the first entry whose userInfo.notification_id equals the argument, or -1. Entries
	 * with null userInfo never match.
	 */
	private int getNotificationIndex(String notification_id) {
		int notificationsSize = notifications.size();
		for (int i = 0; i < notificationsSize; ++i) {
			if (notifications.get(i).userInfo != null && notifications.get(i).userInfo.notification_id.equals(notification_id))
				return i;
		}
		return -1;
	}

	private void cleanupNotificationList() {
		// Walking backward means removing index i never shifts the entries still to be visited.
		for (int i = notifications.size() - 1; i >= 0; i--) {
			if (NotificationsUtils.IsNotificationOverdue(notifications.get(i)))
				notifications.remove(i);
		}
	}

}
