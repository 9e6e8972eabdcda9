/*
 * Signs the player into Google Play Games and reports the outcome to Unity through UnityCallbacks.
 * The singleton holds one GoogleApiClient that is built once and then reused. A connection leads
 * through SingleSignOnConnectionCallbacks to RequestAuthenticationToken, whose callback stores
 * AuthenticationToken and reports success. A failed connection may launch a resolution, and
 * SingleSignOnActivity calls Authenticate again when that resolution succeeds. Unity must call
 * SetListener first, or every message is dropped.
 */
package com.soldelin.core.singlesignon;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.soldelin.unity.androidactivityinterfaces.Context;

public class SingleSignOn {

    private static SingleSignOn _singleton = null;
    /**
     * Filled by SingleSignOnTokenRequestCallbacks when the server auth code request succeeds, and
     * null until then.
     */
    public String AuthenticationToken;

    private String _webClientID;
    private GoogleApiClient _googleApiClient;
    /**
     * Activity used to build the client and to launch connection resolutions. If it is still null
     * when connecting, it is taken from the activity interface Context.
     */
    public Activity MainActivity;

    protected SingleSignOn() {}

    public static SingleSignOn SharedInstance() {
        if(_singleton == null) {
            _singleton = new SingleSignOn();
        }

        return _singleton;
    }

    /**
     * Stops early and reports failure when there is no activity or Play Services are unavailable.
     * HasGooglePlayServices sends its own failure message and may show a resolution dialog.
     */
    public void CreateApiAndConnect() {
        if(MainActivity == null) {
            MainActivity = Context.getActivity();
        }

        if(MainActivity == null) {
            Log.e(SingleSignOnUtils.TAG, "Native::SingleSignOn::Main Activity is null, could be a problem with AndroidActivityInterfaces");
            UnityCallbacks.SendMessageToUnity(UnityCallbacks.AUTHENTICATION_FAILED, "Main Activity is null, could be a problem with AndroidActivityInterfaces");
            return;
        }

        if(SingleSignOnUtils.HasGooglePlayServices() == false) {
            // error happened
            return;
        }

        if(_googleApiClient == null) {
            Games.GamesOptions options = Games.GamesOptions.builder()
                    .setShowConnectingPopup(true)
                    .build();

            _googleApiClient = new GoogleApiClient.Builder(MainActivity)
                    .addConnectionCallbacks(new SingleSignOnConnectionCallbacks())
                    .addOnConnectionFailedListener(new SingleSignOnConnectionFailedCallbacks())
                    .addApi(Games.API, options)
                    .addScope(Games.SCOPE_GAMES)
                    .build();
        }

        // Required sign-in mode means an account must be signed in before the connection counts as
        // made.
        _googleApiClient.connect(GoogleApiClient.SIGN_IN_MODE_REQUIRED);
    }

    public void OnConnectionSuspended() {
        _googleApiClient.connect(GoogleApiClient.SIGN_IN_MODE_REQUIRED);
    }

    /**
     * Reuses the web client ID from the last Authenticate(String) call, as the resolution retry
     * does. Before any such call the ID is null.
     */
    public void Authenticate() {
        Authenticate(_webClientID);
    }

    /**
     * An already connected client reports success at once with the player ID and does not request
     * a new auth code.
     */
    public void Authenticate(String as_webClientID) {
        _webClientID = as_webClientID;
        if (_googleApiClient == null) {
            CreateApiAndConnect();
        } else if (_googleApiClient.isConnected() == false) {
            _googleApiClient.connect(GoogleApiClient.SIGN_IN_MODE_REQUIRED);
        }
        else {
            UnityCallbacks.SendMessageToUnity(UnityCallbacks.AUTHENTICATION_SUCCESS, GetPlayerSocialId());
        }
    }

    /**
     * Needs a connected client, which is why it is called from onConnected. The result arrives on
     * SingleSignOnTokenRequestCallbacks.
     */
    public void RequestAuthenticationToken() {
        PendingResult<Games.GetServerAuthCodeResult> authCode = Games.getGamesServerAuthCode(_googleApiClient, _webClientID);
        authCode.setResultCallback(new SingleSignOnTokenRequestCallbacks());
    }

    public String GetAuthenticationToken() {
        return AuthenticationToken;
    }

    public boolean IsAuthenticated() {
        if (_googleApiClient == null)
            return false;

        return _googleApiClient.isConnected();
    }

    /**
     * Returns an empty string unless the client is connected with the Games API.
     */
    public String GetPlayerSocialId() {
        String socialUserId = "";
        if (_googleApiClient != null
                && _googleApiClient.isConnected()
                && _googleApiClient.hasConnectedApi(Games.API)) {
            socialUserId = Games.Players.getCurrentPlayerId(_googleApiClient);
        }

        return socialUserId;
    }

    public String GetPlayerSocialDisplayName() {
        String displayName = "";
        if (_googleApiClient != null
                && _googleApiClient.isConnected()
                && _googleApiClient.hasConnectedApi(Games.API)) {
            displayName = Games.Players.getCurrentPlayer(_googleApiClient).getDisplayName();
        }

        return displayName;
	}

	/**
	 * Signs out before disconnecting, because signOut needs the live client. A client that was
	 * never connected is left as it is.
	 */
	public void Disconnect() {
        if (_googleApiClient != null
                && _googleApiClient.isConnected()
                && _googleApiClient.hasConnectedApi(Games.API)) {
		    Games.signOut(_googleApiClient);
		    _googleApiClient.disconnect();
        }
	}
	
	public void SetListener(String gameObjectName) {
		UnityCallbacks.SetListener(gameObjectName);
	}

}
