/*
 * Stand-in for Google Play Games' leaderboards (see GoogleApiClient): each board keeps the
 * player's best submitted score, under "score_" and the board's id.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public class Leaderboards {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

    public interface LoadPlayerScoreResult {
        LeaderboardScore getScore();
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        SharedPreferences record = client.getRecord();
        String key = "score_" + leaderboardId;
        if (!record.contains(key) || score > record.getLong(key, 0)) {
            record.edit().putLong(key, score).commit();
        }
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    /**
     * Span and collection are ignored here, unlike Play Games, which loads the score for the given
     * time span and collection.
     */
    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
            String leaderboardId, int span, int leaderboardCollection) {
        SharedPreferences record = client.getRecord();
        String key = "score_" + leaderboardId;
        final LeaderboardScore score = record.contains(key) ? new LeaderboardScore(record.getLong(key, 0)) : null;
        return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
            @Override
            public LeaderboardScore getScore() {
                return score;
            }
        });
    }
}
