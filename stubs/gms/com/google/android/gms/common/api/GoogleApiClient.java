/*
 * Stand-in for Google Play services' API client, which no registry serves: a sign-in service that
 * is not rebuilt here. The client connects when asked, and it holds what the Games calls record
 * for its player: the best score of each leaderboard, the unlocked achievements and the steps of
 * the incremental ones.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {

    public final Map<String, Long> scores = new HashMap<>();
    public final Set<String> unlocked = new HashSet<>();
    public final Map<String, Integer> increments = new HashMap<>();
    private boolean connected;

    public static class Builder {
        public Builder(Context context) {
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
