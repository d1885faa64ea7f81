/*
 * Stand-in for Google Play Games' achievements (see GoogleApiClient): the record counts the
 * unlock calls of each achievement under "unlocked_" and its id, and adds the steps of the
 * incremental ones under "steps_" and the id.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;

public class Achievements {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    public void unlock(GoogleApiClient client, String achievementId) {
        add(client.getRecord(), "unlocked_" + achievementId, 1);
    }

    public void increment(GoogleApiClient client, String achievementId, int numSteps) {
        add(client.getRecord(), "steps_" + achievementId, numSteps);
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }

    private static void add(SharedPreferences record, String key, int amount) {
        record.edit().putInt(key, record.getInt(key, 0) + amount).commit();
    }
}
