/*
 * Forwards each incoming Firebase data message to Unity as a foreground-received notification. The
 * user info payload is passed as a string.
 */
package com.soldelin.core.notifications.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.soldelin.core.notifications.Notifications;
import com.soldelin.core.notifications.data.UnityCallBack;
import com.soldelin.core.notifications.data.UserInfo;
import com.soldelin.core.notifications.data.UserInfoParser;

import java.util.Map;

public class FCMMessagingService extends FirebaseMessagingService {
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);

		Map<String , String> data = remoteMessage.getData();
		// When the data carries no user info entry, an empty UserInfo serialized to JSON is sent
		// instead, so Unity always gets a JSON payload.
		if (data.containsKey(UserInfoParser.INTENT_USER_INFO)) {
			Notifications.sendMessageToUnity(UnityCallBack.NOTIFICATION_RECEIVED_IN_FOREGROUND, data.get(UserInfoParser.INTENT_USER_INFO).toString());
		} else {
			Notifications.sendMessageToUnity(UnityCallBack.NOTIFICATION_RECEIVED_IN_FOREGROUND, UserInfoParser.toJson(new UserInfo()).toString());
		}
	}


}
