/*
 * Checks under Robolectric how UnityActivity passes its lifecycle, activity results and opening
 * intent on to the purchase controller and to the Unity listeners. Both are read back through the
 * harness's captured logs. Each test starts from UnityHarness.reset, and the second test shows the
 * controller gets calls only when it was created before launch.
 */
package com.soldelin.unity.androidactivityinterfaces;

import static com.soldelin.UnityHarness.launch;
import static com.soldelin.UnityHarness.logs;
import static com.soldelin.UnityHarness.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.soldelin.UnityHarness;
import com.soldelin.androidpayment.controller.IGPurchaseController;
import com.soldelin.core.notifications.Notifications;
import com.soldelin.core.notifications.data.UserInfo;
import com.soldelin.core.notifications.data.UserInfoParser;
import com.soldelin.core.singlesignon.SingleSignOn;
import com.soldelin.core.singlesignon.SingleSignOnUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UnityActivityTest {

    @Before
    public void setUp() throws Exception {
        // The purchase controller registration is static, so without this reset a controller made
        // in one test would still be registered in the next.
        UnityHarness.reset();
    }

    @Test
    public void launchForwardsLifecycleAndResultsToTheListeners() {
        new IGPurchaseController();
        Notifications.SharedInstance().SetListener("Notifications");
        SingleSignOn.SharedInstance().SetListener("SignIn");
        // The opening intent carries a UserInfo under INTENT_USER_INFO, which launch must turn
        // into one Native_OpenFromNotification message carrying notification_id n1 and user_data d
        // as JSON.
        Intent opened = new Intent().putExtra(UserInfoParser.INTENT_USER_INFO, new UserInfo("n1", "d"));

        ActivityController<UnityActivity> controller = launch(opened);
        // Context here is this package's class, not android.content.Context, and must now hold the
        // launched activity.
        assertEquals(controller.get(), Context.getActivity());
        assertEquals(Collections.singletonList(
                "Notifications.Native_OpenFromNotification({\"notification_id\":\"n1\",\"user_data\":\"d\"})"),
                unityMessages());

        // A cancelled result for the Play Games sign-in code must reach the sign-on listener as
        // AuthenticationFailed(0), while the purchase controller still logs it as 9001 with result
        // 0.
        shadowOf(controller.get()).callOnActivityResult(
                SingleSignOnUtils.GOOGLE_PLAY_GAMES_SIGN_IN_CODE, Activity.RESULT_CANCELED, null);
        assertEquals("SignIn.SSO_Unity_AuthenticationFailed(0)", unityMessages().get(1));
        // No onPause or onDestroy is expected here because this test leaves the activity resumed.
        assertEquals(Arrays.asList("registered", "onResume UnityActivity", "handleActivityResult 9001 0: unpaid"),
                logs(IGPurchaseController.TAG));
    }

    @Test
    public void paymentGetsTheActivityCallsOnlyWhenRegistered() {
        ActivityController<UnityActivity> controller = launch(new Intent());
        // With no controller created yet, neither this result nor the teardown may add anything to
        // the purchase log.
        shadowOf(controller.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        assertTrue(logs(IGPurchaseController.TAG).isEmpty());

        new IGPurchaseController();
        controller = launch(new Intent());
        shadowOf(controller.get()).callOnActivityResult(7, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        // -1 is Activity.RESULT_OK; onPause and onDestroy are logged this time because the
        // controller existed before this launch.
        assertEquals(Arrays.asList("registered", "onResume UnityActivity", "handleActivityResult 7 -1: unpaid",
                "onPause", "onDestroy"), logs(IGPurchaseController.TAG));
    }
}
