/*
 * Robolectric tests of single sign-on. They cover a successful authentication, disconnecting and
 * reconnecting, the failure paths, and calls made without a web client id or without a listener.
 * Each test resets statics, launches UnityActivity so that activity results reach the sign-on
 * listener, and names the listener SignIn. The static switches on GoogleApiAvailability and
 * GoogleApiClient choose which path a call takes, and reset restores them.
 */
package com.soldelin.core.singlesignon;

import static com.soldelin.UnityHarness.launch;
import static com.soldelin.UnityHarness.logs;
import static com.soldelin.UnityHarness.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.soldelin.UnityHarness;
import com.soldelin.unity.androidactivityinterfaces.UnityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SingleSignOnTest {

    /**
     * Message prefixes; each full message ends with its argument and a closing parenthesis.
     */
    private static final String SUCCESS = "SignIn.SSO_Unity_AuthenticationSuccess(";
    private static final String FAILED = "SignIn.SSO_Unity_AuthenticationFailed(";

    private UnityActivity activity;
    private SingleSignOn signOn;

    @Before
    public void setUp() throws Exception {
        UnityHarness.reset();
        activity = launch(new Intent()).get();
        signOn = SingleSignOn.SharedInstance();
        signOn.SetListener("SignIn");
    }

    @Test
    public void authenticateSendsThePlayerIdAndKeepsTheServerAuthCode() {
        // With the switches at their defaults, authentication completes synchronously, so no
        // looper idling is needed before asserting.
        signOn.Authenticate("web-client");

        String playerId = signOn.GetPlayerSocialId();
        // The player id is g followed by digits, and the display name is Player plus the id's last
        // four characters.
        assertTrue(playerId.matches("g\\d+"));
        assertEquals(Collections.singletonList(SUCCESS + playerId + ")"), unityMessages());
        // The token starts with the web client id and the player id, each followed by a slash.
        assertTrue(signOn.GetAuthenticationToken().startsWith("web-client/" + playerId + "/"));
        assertTrue(signOn.IsAuthenticated());
        assertEquals("Player " + playerId.substring(playerId.length() - 4), signOn.GetPlayerSocialDisplayName());
    }

    @Test
    public void disconnectSignsOutAndASuspendedConnectionConnectsAgain() {
        signOn.Authenticate("web-client");
        signOn.Disconnect();
        assertFalse(signOn.IsAuthenticated());
        // After disconnect the player id reads as an empty string, not null.
        assertEquals("", signOn.GetPlayerSocialId());

        // A suspended connection connects again by itself and sends a second success message.
        new SingleSignOnConnectionCallbacks().onConnectionSuspended(1);
        assertTrue(signOn.IsAuthenticated());
        assertEquals(2, unityMessages().size());
    }

    @Test
    public void failuresEndAsTheirCodeSays() {
        // No Play services: the reason goes to Unity and the error dialog is shown.
        GoogleApiAvailability.availability = ConnectionResult.SERVICE_MISSING;
        signOn.Authenticate("web-client");
        assertTrue(unityMessages().get(0).startsWith(FAILED + "Play Services not enabled"));
        // Besides the failure message, the Play services error dialog must be showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Restored before the next step so that only the connection failure below applies.
        GoogleApiAvailability.availability = ConnectionResult.SUCCESS;

        // A failed connection without a resolution sends its code.
        GoogleApiClient.connectionFailure = new ConnectionResult(7, null);
        // Code 7 comes without a resolution, so only the number is sent.
        signOn.Authenticate("web-client");
        assertEquals(FAILED + "7)", unityMessages().get(1));

        // With a resolution it is started on the activity, and its result comes back through it.
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("SIGN_IN"), PendingIntent.FLAG_IMMUTABLE);
        // A failure with a resolution is started for a result under the sign-on request code,
        // instead of being sent to Unity.
        GoogleApiClient.connectionFailure = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, resolution);
        signOn.Authenticate("web-client");
        assertEquals(SingleSignOnUtils.GOOGLE_PLAY_GAMES_SIGN_IN_CODE,
                shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // A result code other than OK is reported with both its number and its name.
        shadowOf(activity).callOnActivityResult(SingleSignOnUtils.GOOGLE_PLAY_GAMES_SIGN_IN_CODE, 10002, null);
        assertEquals(FAILED + "10002 :: RESULT_SIGN_IN_FAILED)", unityMessages().get(2));
        // Clearing the failure before the OK result lets the retried connection succeed.
        GoogleApiClient.connectionFailure = null;
        shadowOf(activity).callOnActivityResult(SingleSignOnUtils.GOOGLE_PLAY_GAMES_SIGN_IN_CODE, Activity.RESULT_OK, null);
        assertEquals(SUCCESS + signOn.GetPlayerSocialId() + ")", unityMessages().get(3));
        // Four messages in all, one for each step.
        assertEquals(4, unityMessages().size());
    }

    @Test
    public void noWebClientIdFailsAndNoListenerSendsNothing() throws Exception {
        // Without a web client id the connection still counts as authenticated, but there is no
        // token and code 10 is sent.
        signOn.Authenticate(null);
        assertTrue(signOn.IsAuthenticated());
        assertNull(signOn.GetAuthenticationToken());
        assertEquals(Collections.singletonList(FAILED + "10)"), unityMessages());

        // After reset no listener is set, so nothing reaches Unity; a log line under the sign-on
        // tag is written instead of queueing the message.
        UnityHarness.reset();
        launch(new Intent());
        SingleSignOn.SharedInstance().Authenticate("web-client");
        assertEquals(Collections.emptyList(), unityMessages());
        assertEquals(Arrays.asList("Listener is null, did you set it?"), logs(SingleSignOnUtils.TAG));
    }
}
