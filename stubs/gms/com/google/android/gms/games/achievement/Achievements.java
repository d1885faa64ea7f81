/*
 * Stand-in for Google Play Games' achievements (see GoogleApiClient): unlocks and increments are
 * recorded on the client.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Achievements {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    public void unlock(GoogleApiClient client, String achievementId) {
        client.unlocked.add(achievementId);
    }

    public void increment(GoogleApiClient client, String achievementId, int numSteps) {
        Integer steps = client.increments.get(achievementId);
        client.increments.put(achievementId, (steps == null ? 0 : steps) + numSteps);
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }
}
