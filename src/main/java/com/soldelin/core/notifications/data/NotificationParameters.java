package com.soldelin.core.notifications.data;

import java.io.Serializable;
import java.util.Date;

/**
 * A data class used to hold the content and the parameters for a notification
 */
public class NotificationParameters implements Serializable {

    /**
     * Fixed so previously serialized instances stay readable. Changing it makes stored values fail
     * to deserialize.
     */
    private static final long serialVersionUID = -2875901021692711701L;

    /**
     * The title of the notification
     */
    public String  contentTitle;

    /**
     * It will be the text displayed as the main text (content) of the notification object
     */
    public String  contentFirstLine;

    /**
     * It will be the next line displayed below the text specified in content first line
     */
    public String  contentSecondLine;

    /**
     * It will be the next line displayed below the text specified in content second line
     */
    public String  contentThirdLine;

    /**
     * It will be the text that is displayed in the status bar on top when the notification is shown up
     */
    public String  tickerText;

    /**
     * The small icon of the notification
     */
    public String smallIcon = "app_icon";

    /**
     * The large icon that will be displayed as the icon of the notification
     */
    public String largeIcon = "app_icon";

    /**
     * The user information that will be passed in the Unity call back when the application is opened
     */
    public UserInfo userInfo;

    /**
     * Controls if the notification will be shown in foreground or not
     */
    public boolean displayedInForeground;

    /**
     * Contains the date/hour for when this notification is scheduled to be triggered
     */
    public long requestedUTCScheduledTime = -1;

    /**
     * Contains the number that will be displayed on app icon (if support is available)
     */
    public int badgeNumber;

    /**
     * Describes when to repeat the notifications.
     */
    public int recurrenceType = RecurrenceType.NONE;

    /**
     * Default Constructor
     */
    public NotificationParameters() {
        // userInfo is never null after construction, so toString can serialize it directly.
        userInfo = new UserInfo();
        displayedInForeground = false;
        // The tag defaults to an empty string, not null.
        tag = "";

        // -1 marks badge and schedule time as unset. IsNotificationOverdue treats an unset time as
        // overdue.
        badgeNumber = -1;
        requestedUTCScheduledTime = -1;
    }

    /**
     * The tag will be used inside the notification system to be able to identify this notification
     */
    public String tag;

    @Override
    public String toString() {
        // An unset time of -1 prints as one millisecond before the epoch. Tag, badge and
        // recurrence are not printed.
        Date scheduleTime = new Date(requestedUTCScheduledTime);

        return "NotificationParameters : contentTitle = " + contentTitle +
                ", contentFirstLine = " + contentFirstLine +
                ", contentSecondLine = " + contentSecondLine +
                ", contentThirdLine = " + contentThirdLine +
                ", tickerText = " + tickerText +
                ", smallIcon = " + smallIcon +
                ", largeIcon = " + largeIcon +
                ", userInfo = " + UserInfoParser.toJson(userInfo).toString() +
                ", displayedInForeground = " + displayedInForeground +
                ", requestedUTCScheduledTime = " + scheduleTime.toString();
    }
}
