package com.soldelin.core.notifications.data;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.soldelin.core.notifications.NotificationsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser {


    public static final String INTENT_USER_INFO = "user_info";
    public static final String INTENT_NOTIFICATION_ID = "notification_id";
    public static final String INTENT_USER_DATA = "user_data";


    /**
     * @param bundle from the Notification intent
     * @return the Parcelable UserInfo from the bundle
     */
    public static UserInfo parseBundleFromLocalNotifications(Bundle bundle) {
        // An absent or non-Parcelable value yields an empty UserInfo, so the result is never null.
        Object user = bundle.get(INTENT_USER_INFO);
        UserInfo userInfo;
        if (user instanceof Parcelable) {
            userInfo = bundle.getParcelable(INTENT_USER_INFO);
        } else {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    /**
     * @param bundle from the Notification intent
     * @return the parsed UserInfo from the Firebase data
     */
    public static UserInfo parseBundleFromFCM(Bundle bundle) {
      // FCM data arrives as a string holding JSON, parsed by fromString. Returns null only when
      // the key is missing.
      return bundle.containsKey(INTENT_USER_INFO) ?
              UserInfoParser.fromString(bundle.get(INTENT_USER_INFO).toString())
              : null;
    }

    /**
     * @return A serialized json object containing values found inside the userInfo parameter.
     */
    public static JSONObject toJson(UserInfo userInfo) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // String.valueOf turns null fields into the text "null", so both keys are always
            // present in the output.
            jsonObject.put(INTENT_NOTIFICATION_ID, String.valueOf(userInfo.notification_id));
            jsonObject.put(INTENT_USER_DATA, String.valueOf(userInfo.user_data));
        } catch (JSONException e) {
            Log.e(NotificationsUtils.TAG, e.getMessage());
            jsonObject = null;
        }
        return jsonObject;
    }


    public static UserInfo fromString(String userInfoStr)
    {
        UserInfo userInfo;
        try {
            JSONObject jsonObject = new JSONObject(userInfoStr);
            // Both keys are required. A missing key or malformed JSON gives an empty UserInfo.
            userInfo = new UserInfo(jsonObject.getString(INTENT_NOTIFICATION_ID),
                    jsonObject.getString(INTENT_USER_DATA));
        } catch (JSONException  e) {
            Log.e(NotificationsUtils.TAG, "Could not parse UserInfo string from intent extra: " + e.getMessage());

            // An empty user info will be passed to Unity
            userInfo = new UserInfo();
        }

        return userInfo;
    }
}
