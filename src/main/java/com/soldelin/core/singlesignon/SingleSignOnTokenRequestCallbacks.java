package com.soldelin.core.singlesignon;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;

public class SingleSignOnTokenRequestCallbacks implements ResultCallback<Games.GetServerAuthCodeResult> {
    @Override
    public void onResult(@NonNull Games.GetServerAuthCodeResult getServerAuthCodeResult) {
        // A failed status sends its status code to Unity. The success message carries the player
        // ID, and the code itself is read through GetAuthenticationToken.
        if(getServerAuthCodeResult.getStatus().isSuccess()) {
            //Tell Unity auth token is ready
            SingleSignOn.SharedInstance().AuthenticationToken = getServerAuthCodeResult.getCode();
            UnityCallbacks.SendMessageToUnity(UnityCallbacks.AUTHENTICATION_SUCCESS, SingleSignOn.SharedInstance().GetPlayerSocialId());
        } else {
            UnityCallbacks.SendMessageToUnity(UnityCallbacks.AUTHENTICATION_FAILED, String.valueOf(getServerAuthCodeResult.getStatus().getStatusCode()));
        }
    }
}
