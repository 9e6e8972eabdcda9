/*
 * Connects the GoogleApiClient lifecycle to SingleSignOn: a connection requests the server auth
 * code, and a suspension reconnects in required sign-in mode.
 */
package com.soldelin.core.singlesignon;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiClient;

public class SingleSignOnConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        SingleSignOn.SharedInstance().RequestAuthenticationToken();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        SingleSignOn.SharedInstance().OnConnectionSuspended();
    }
}
