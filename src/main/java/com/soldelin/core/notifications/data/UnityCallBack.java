package com.soldelin.core.notifications.data;

/**
 * Contains the notification call back method names that are triggered in Unity
 */

public class UnityCallBack {
    /**
     * These strings must match the receiving method names on the Unity side.
     */
    public static final String OPEN_FROM_NOTIFICATION = "Native_OpenFromNotification";
    public static final String NOTIFICATION_RECEIVED_IN_FOREGROUND = "Native_NotificationReceivedInForeground";
    public static final String NOTIFICATION_REGISTRATION_SUCCEED = "Native_RegistrationSucceeded";
    public static final String NOTIFICATION_REGISTRATION_FAILED = "Native_RegistrationFailed";
}
