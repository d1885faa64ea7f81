/*
 * Stand-in for Google Play Games' leaderboards (see GoogleApiClient): each board keeps the
 * player's best submitted score.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public class Leaderboards {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

    public interface LoadPlayerScoreResult {
        LeaderboardScore getScore();
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Long best = client.scores.get(leaderboardId);
        if (best == null || score > best) {
            client.scores.put(leaderboardId, score);
        }
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
            String leaderboardId, int span, int leaderboardCollection) {
        final Long best = client.scores.get(leaderboardId);
        return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
            @Override
            public LeaderboardScore getScore() {
                return best == null ? null : new LeaderboardScore(best);
            }
        });
    }
}
