/*
 * Stand-in for Play Games' Games (not this project's; no version of play-services-games is served).
 * A connected client is signed in as the stand-in's player, whose id and name are made once per run. The
 * server auth code is made for the given web client id and fails without one.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.Random;
import java.util.UUID;

public final class Games {

    public static final Api<GamesOptions> API = new Api<>();

    public static final Scope SCOPE_GAMES = new Scope();

    private static final String PLAYER_ID = "g" + (1_000_000_000L + new Random().nextInt(Integer.MAX_VALUE));

    private static final Player PLAYER = new Player(PLAYER_ID, "Player " + PLAYER_ID.substring(PLAYER_ID.length() - 4));

    public static final class GamesOptions {

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {

            /**
             * The flag is ignored here, while in Play Games it decides whether a popup shows
             * during connection.
             */
            public Builder setShowConnectingPopup(boolean showConnectingPopup) {
                return this;
            }

            public GamesOptions build() {
                return new GamesOptions();
            }
        }
    }

    public interface GetServerAuthCodeResult extends Result {
        String getCode();
    }

    public static final class Players {

        public static String getCurrentPlayerId(GoogleApiClient client) {
            return getCurrentPlayer(client).getPlayerId();
        }

        public static Player getCurrentPlayer(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            return PLAYER;
        }
    }

    public static PendingResult<Status> signOut(GoogleApiClient client) {
        client.disconnect();
        return new PendingResult<>(new Status(Status.SUCCESS));
    }

    /**
     * The result is ready at once here, whereas Play Games fetches the server auth code from its
     * servers before the callback runs.
     */
    public static PendingResult<GetServerAuthCodeResult> getGamesServerAuthCode(GoogleApiClient client,
                                                                               final String serverClientId) {
        final boolean given = serverClientId != null && !serverClientId.isEmpty();
        final String code = given
                ? serverClientId + "/" + Players.getCurrentPlayerId(client) + "/" + UUID.randomUUID() : null;
        return new PendingResult<GetServerAuthCodeResult>(new GetServerAuthCodeResult() {
            @Override
            public String getCode() {
                return code;
            }

            @Override
            public Status getStatus() {
                return new Status(given ? Status.SUCCESS : Status.DEVELOPER_ERROR);
            }
        });
    }
}
