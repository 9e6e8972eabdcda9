/*
 * Converts NotificationParameters to and from an intent bundle and a JSON object, using the same
 * key names for both. populateIntent nests the values in a Bundle stored under INTENT_EXTRA, and
 * parse reads those keys back from that nested bundle. toJson and fromJson also carry the
 * scheduled time, which the bundle path does not. Neither path carries the badge number,
 * recurrence type or tag.
 */
package com.soldelin.core.notifications.data;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.soldelin.core.notifications.NotificationsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationParserLocal {

    private static final String INTENT_CONTENT_TITLE_KEY = "title";
    private static final String INTENT_CONTENT_LINE_1_KEY = "body";
    private static final String INTENT_CONTENT_LINE_2_KEY = "subtitle";
    private static final String INTENT_CONTENT_LINE_3_KEY = "thirdLine";
    private static final String INTENT_TICKER_TEXT_KEY = "tickerText";
    private static final String INTENT_SMALL_ICON_KEY = "smallIcon";
    private static final String INTENT_LARGE_ICON_KEY = "largeIcon";
    private static final String INTENT_DISPLAYED_IN_FOREGROUND = "displayedInForeground";
    /**
     * Used only by toJson and fromJson; the bundle methods neither write nor read the scheduled
     * time.
     */
    private static final String UTCScheduledTime = "UTCScheduledTime";


    // Will contain all the extras as a bundle in the intent
    public static final String INTENT_EXTRA = "NotificationExtra";

    /**
     * Will receive a bundle from intent and will parse it and return NotificationParameters
     */
    @Nullable
    public static NotificationParameters parse(Bundle bundle) {
        Log.i(NotificationsUtils.TAG, "NotificationParserLocal::Parse");

        // A null bundle is only skipped here; the first getString below then throws, and the catch
        // returns an all-default object.
        NotificationsUtils.PrintBundleKeys(bundle);

        NotificationParameters notificationParameters = new NotificationParameters();

        try
        {
            // Absent text keys give null here, unlike fromJson, where they become empty strings.
            notificationParameters.contentTitle = bundle.getString(INTENT_CONTENT_TITLE_KEY);
            notificationParameters.contentFirstLine = bundle.getString(INTENT_CONTENT_LINE_1_KEY);
            notificationParameters.contentSecondLine = bundle.getString(INTENT_CONTENT_LINE_2_KEY);
            notificationParameters.contentThirdLine = bundle.getString(INTENT_CONTENT_LINE_3_KEY);
            notificationParameters.tickerText = bundle.getString(INTENT_TICKER_TEXT_KEY);
            // Keeps the constructor's "app_icon" default when the key is absent; bundles from
            // populateIntent always hold both icon keys.
            notificationParameters.smallIcon =
                    bundle.getString(INTENT_SMALL_ICON_KEY) != null ?
                            bundle.getString(INTENT_SMALL_ICON_KEY) :
                            notificationParameters.smallIcon;
            notificationParameters.largeIcon =
                    bundle.getString(INTENT_LARGE_ICON_KEY) != null ?
                            bundle.getString(INTENT_LARGE_ICON_KEY) :
                            notificationParameters.largeIcon;
            // Reads the Parcelable written by populateIntent, falling back to an empty UserInfo
            // when the entry is missing or not Parcelable.
            notificationParameters.userInfo =
                    UserInfoParser.parseBundleFromLocalNotifications(bundle);
            // Absent key reads as false.
            notificationParameters.displayedInForeground =
                    bundle.getBoolean(INTENT_DISPLAYED_IN_FOREGROUND);
        }
        catch(Exception ex)
        {
            // A failure part-way keeps the fields already set and defaults for the rest; the
            // object is still returned.
            Log.e(NotificationsUtils.TAG, ex.toString());
        }

        return notificationParameters;
    }

    /**
     * Fills the Intent bundle with NotificationParameters properties
     */
    public static Intent populateIntent(Intent intent, NotificationParameters notificationParameters)
    {
        // Values go into a separate bundle rather than straight into the intent, so the receiver
        // must pass getBundleExtra(INTENT_EXTRA) to parse.
        Bundle bundle = new Bundle();

        bundle.putString(INTENT_CONTENT_TITLE_KEY, notificationParameters.contentTitle);
        bundle.putString(INTENT_CONTENT_LINE_1_KEY, notificationParameters.contentFirstLine);
        bundle.putString(INTENT_CONTENT_LINE_2_KEY, notificationParameters.contentSecondLine);
        bundle.putString(INTENT_CONTENT_LINE_3_KEY, notificationParameters.contentThirdLine);
        bundle.putString(INTENT_TICKER_TEXT_KEY, notificationParameters.tickerText);
        bundle.putString(INTENT_SMALL_ICON_KEY, notificationParameters.smallIcon);
        bundle.putString(INTENT_LARGE_ICON_KEY, notificationParameters.largeIcon);
        // Stored as a Parcelable so parseBundleFromLocalNotifications can read it back with
        // getParcelable.
        bundle.putParcelable(UserInfoParser.INTENT_USER_INFO,
                notificationParameters.userInfo);
        bundle.putBoolean(INTENT_DISPLAYED_IN_FOREGROUND, notificationParameters.displayedInForeground);

        // The same intent is mutated and returned, so chained and direct use are equivalent.
        intent.putExtra(INTENT_EXTRA, bundle);

        return intent;
    }

    /**
     * @param params - The notification parameter to be serialized.
     * @return A Json representation of the NotificationParameter
     */
    public static JSONObject toJson(NotificationParameters params){
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            jsonObject.put(INTENT_CONTENT_TITLE_KEY, params.contentTitle);
            jsonObject.put(INTENT_CONTENT_LINE_1_KEY, params.contentFirstLine);
            jsonObject.put(INTENT_CONTENT_LINE_2_KEY, params.contentSecondLine);
            jsonObject.put(INTENT_CONTENT_LINE_3_KEY, params.contentThirdLine);
            jsonObject.put(INTENT_TICKER_TEXT_KEY, params.tickerText);
            jsonObject.put(INTENT_SMALL_ICON_KEY, params.smallIcon);
            jsonObject.put(INTENT_LARGE_ICON_KEY, params.largeIcon);
            jsonObject.put(INTENT_DISPLAYED_IN_FOREGROUND, params.displayedInForeground);
            jsonObject.put(UTCScheduledTime, params.requestedUTCScheduledTime);
            // The user info nests as its own JSON object, which fromJson reads with getJSONObject.
            jsonObject.put(UserInfoParser.INTENT_USER_INFO, UserInfoParser.toJson(params.userInfo));
        } catch (JSONException e) {
            Log.e(NotificationsUtils.TAG, e.getMessage());
            // Any JSONException discards the partial object, so callers must handle a null result.
            jsonObject = null;
        }

        return jsonObject;
    }

    /**
     * @param jsonObject - The json representing the NotificationParameters to be created
     * @return A NotificationParameters instance with the values found in the Json
     */
    public static NotificationParameters fromJson(JSONObject jsonObject){
        NotificationParameters params = new NotificationParameters();
        // optString returns an empty string for an absent key, so missing text fields become ""
        // rather than null.
        params.contentTitle = jsonObject.optString(INTENT_CONTENT_TITLE_KEY);
        // Falls back to the title; for {"title":"Hi"} both contentFirstLine and tickerText become
        // "Hi".
        params.contentFirstLine = jsonObject.optString(INTENT_CONTENT_LINE_1_KEY, params.contentTitle);
        params.contentSecondLine = jsonObject.optString(INTENT_CONTENT_LINE_2_KEY);
        params.contentThirdLine = jsonObject.optString(INTENT_CONTENT_LINE_3_KEY);
        params.tickerText = jsonObject.optString(INTENT_TICKER_TEXT_KEY, params.contentTitle);
        // An absent icon key gives "", replacing the "app_icon" default rather than keeping it.
        params.smallIcon = jsonObject.optString(INTENT_SMALL_ICON_KEY);
        params.largeIcon = jsonObject.optString(INTENT_LARGE_ICON_KEY);
        params.displayedInForeground = jsonObject.optBoolean(INTENT_DISPLAYED_IN_FOREGROUND, false);
        // An absent time gives 0, not the constructor's -1, so IsNotificationOverdue reports it
        // overdue (0 is before now).
        params.requestedUTCScheduledTime = jsonObject.optLong(UTCScheduledTime);
        try {
            // Both user info keys must be present; otherwise the error is logged and the
            // constructor's empty UserInfo remains.
            JSONObject userInfoJson = jsonObject.getJSONObject(UserInfoParser.INTENT_USER_INFO);
            params.userInfo = new UserInfo(
                    userInfoJson.getString(UserInfoParser.INTENT_NOTIFICATION_ID),
                    userInfoJson.getString(UserInfoParser.INTENT_USER_DATA));
        } catch (JSONException e) {
            Log.e(NotificationsUtils.TAG, "could not parse user info from the message");
        }

        return params;
    }

}
