/*
 * Stand-in for Google Play services' API client, which no registry serves: a sign-in service that
 * is not rebuilt here. The client connects when asked. The player's record, which the Games calls
 * write and read, stays on this phone in the preferences file RECORD: the best score of each
 * leaderboard, the unlock calls of each achievement and the steps of the incremental ones.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.SharedPreferences;

public class GoogleApiClient {

    public static final String RECORD = "games_record";

    private final SharedPreferences record;
    private boolean connected;

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context.getSharedPreferences(RECORD, Context.MODE_PRIVATE));
        }
    }

    private GoogleApiClient(SharedPreferences record) {
        this.record = record;
    }

    public SharedPreferences getRecord() {
        return record;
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
