/*
 * Stand-in for a Google Play Games leaderboard score (see GoogleApiClient).
 */
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
    private final long rawScore;

    public LeaderboardScore(long rawScore) {
        this.rawScore = rawScore;
    }

    public long getRawScore() {
        return rawScore;
    }

    public boolean isDataValid() {
        return true;
    }
}
