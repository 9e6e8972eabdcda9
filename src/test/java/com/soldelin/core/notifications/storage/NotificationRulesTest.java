/*
 * Robolectric tests of the storage and parsing rules. They cover how the saved list of scheduled
 * local notifications treats duplicate ids and overdue entries. They also cover how the user info,
 * FCM and local parsers fall back on missing or malformed input. setUp resets statics and then
 * sets NotificationsUtils.context again, because reset clears it.
 */
package com.soldelin.core.notifications.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Bundle;

import com.soldelin.UnityHarness;
import com.soldelin.core.notifications.NotificationsUtils;
import com.soldelin.core.notifications.data.NotificationParameters;
import com.soldelin.core.notifications.data.NotificationParserFCM;
import com.soldelin.core.notifications.data.NotificationParserLocal;
import com.soldelin.core.notifications.data.UserInfo;
import com.soldelin.core.notifications.data.UserInfoParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        UnityHarness.reset();
        NotificationsUtils.context = context;
    }

    /**
     * Builds parameters directly, without a parser, so every field not set here keeps its default.
     */
    private static NotificationParameters notification(String id, String title, long time) {
        NotificationParameters params = new NotificationParameters();
        params.userInfo = new UserInfo(id, "data");
        params.contentTitle = title;
        params.requestedUTCScheduledTime = time;
        return params;
    }

    /**
     * Reads the list back from the file rather than from memory, as id:title, so both the order
     * and which duplicate was kept are visible.
     */
    private List<String> savedIds() {
        List<String> ids = new ArrayList<>();
        for (NotificationParameters params : NotificationStorage.readNotifications(context)) {
            ids.add(params.userInfo.notification_id + ":" + params.contentTitle);
        }
        return ids;
    }

    @Test
    public void savedListKeepsTheFirstOfAnIdAndDropsOverdueEntriesOnLoad() throws Exception {
        long later = System.currentTimeMillis() + 3_600_000;
        ScheduledLocalNotifications.getInstance().init(context);
        ScheduledLocalNotifications.getInstance().addNotification(notification("n1", "first", later));
        // A second entry with id n1 is ignored, so the first title is kept.
        ScheduledLocalNotifications.getInstance().addNotification(notification("n1", "second", later));
        // An entry already overdue is still saved when added; overdue entries are dropped only
        // when the list is loaded.
        ScheduledLocalNotifications.getInstance().addNotification(notification("n2", "overdue", 1));
        assertEquals(java.util.Arrays.asList("n1:first", "n2:overdue"), savedIds());
        assertEquals(later, NotificationStorage.readNotifications(context).get(0).requestedUTCScheduledTime);

        // Reset followed by init mimics a new process loading the file: n2 is dropped as overdue,
        // and then n3 is appended.
        UnityHarness.reset();
        NotificationsUtils.context = context;
        ScheduledLocalNotifications.getInstance().init(context);
        ScheduledLocalNotifications.getInstance().addNotification(notification("n3", "third", later));
        assertEquals(java.util.Arrays.asList("n1:first", "n3:third"), savedIds());
    }

    @Test
    public void parsersFallBackOnEmptyAndMalformedInput() throws Exception {
        // Malformed JSON does not throw; it yields a UserInfo whose fields serialize as the string
        // null.
        UserInfo malformed = UserInfoParser.fromString("{not json");
        assertEquals("{\"notification_id\":\"null\",\"user_data\":\"null\"}", UserInfoParser.toJson(malformed).toString());

        Bundle fcm = new Bundle();
        fcm.putString(NotificationParserFCM.INTENT_COLLAPSE_KEY, "k");
        // A bundle with a collapse key but no from field parses to null; adding from gives a
        // UserInfo without an id.
        assertNull(NotificationParserFCM.parse(fcm));
        fcm.putString(NotificationParserFCM.INTENT_FROM, "1234");
        assertNull(NotificationParserFCM.parse(fcm).notification_id);

        // A null bundle gives defaults with app_icon as the small icon, whereas JSON without an
        // icon leaves it empty.
        NotificationParameters empty = NotificationParserLocal.parse(null);
        assertEquals("app_icon", empty.smallIcon);
        assertNull(empty.contentTitle);

        NotificationParameters titleOnly = NotificationParserLocal.fromJson(new JSONObject("{\"title\":\"Hi\"}"));
        // With only a title, the title also fills the first content line and the ticker.
        assertEquals("Hi", titleOnly.contentFirstLine);
        assertEquals("Hi", titleOnly.tickerText);
        assertEquals("", titleOnly.smallIcon);
        assertNull(titleOnly.userInfo.notification_id);
    }
}
