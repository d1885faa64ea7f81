/*
 * Declares the platform services the game calls through one interface: sign-in, score submission
 * and leaderboards, achievements, stored high scores, a game counter for the share popup,
 * score-image sharing and the mute setting.
 */
package com.talsario.bomb.resolver;

import java.nio.ByteBuffer;

public interface ActionResolver {

    /**
     * GPGS
     */
    boolean getSignedInGPGS();

    void loginGPGS();

    void submitArcadeScoreGPGS(int score);

    void submitCompetitiveScoreGPGS(int score);

    void getArcadeLeaderboardGPGS();

    void getCompetitiveLeaderboardGPGS();

    void unlockAchievementGPGS(String achievementID);

    void incrementAchievementGPGS(String achievementID, int amount);

    void getAchievementsGPGS();


    /**
     * LOCAL HIGHSCORE
     */
    void getBestArcadeFromLeaderBoard();

    void getBestCompetitiveFromLeaderBoard();

    Long getHighScore();

    Long getArcadeHighScore();

    void persistCompetitiveHighScore(Long score);

    void persistArcadeHighScore(Long arcadeScore);


    /**
     * SHARE POPUP
     */
    void incrementNbGames();

    /**
     * Returns a boxed Boolean, so callers that unbox it must cope with a possible null.
     */
    Boolean showPopup();


    /**
     * SHARE SCORE
     */
    void shareScore(ByteBuffer bitmapBuffer);


    /**
     * MUTE
     */
    void persistMuteState(Boolean muteState);

    Boolean getMuteState();
}
