/*
 * Turns a pushed message bundle into a UserInfo, returning null when the bundle carries none of
 * the message keys.
 */
package com.soldelin.core.notifications.data;

import android.os.Bundle;

public class NotificationParserFCM {
    public static final String INTENT_MESSAGE_ID = "google.message_id";
    public static final String INTENT_SENT_TIME = "google.sent_time";
    public static final String INTENT_FROM = "from";
    public static final String INTENT_COLLAPSE_KEY = "collapse_key";



    public static UserInfo parse(Bundle bundle) {

        UserInfo userInfo = null;

        // Any one of these three keys marks the bundle as a message; the collapse key is not
        // checked, and the bundle must not be null.
        if (bundle.containsKey(INTENT_MESSAGE_ID) ||
                bundle.containsKey(INTENT_SENT_TIME) ||
                bundle.containsKey(INTENT_FROM)) {
            if (bundle.containsKey(UserInfoParser.INTENT_USER_INFO)) {
                userInfo = UserInfoParser.parseBundleFromFCM(bundle);
            } else {
                // A message without user info still yields an empty UserInfo, so callers can tell
                // it apart from a non-message bundle.
                userInfo = new UserInfo();
            }
        }

        return userInfo;
    }
}
