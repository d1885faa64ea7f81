package com.talsario.bomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talsario.bomb.commons.entities.bomb.EntityBomb;
import com.talsario.bomb.competitive.stages.CompetitiveAchievement;
import com.talsario.bomb.resolver.ActionResolver;

import device.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.talsario.bomb.resolver.Achievements.*;

/**
 * The rules beneath the game services: the popup's conditions, the high-score fallbacks and the
 * achievement thresholds, run against the launched game's own resolver.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest {

    private Phone phone;
    private ActionResolver resolver;

    @Before
    public void launch() throws Exception {
        // Cleared before launch so that the game starts with no achievement flagged as already
        // unlocked.
        Player.resetAchievements();
        phone = Phone.launch();
        // Only waits for the settled menu, so that the resolver exists; the Player is not kept.
        new Player(phone);
        resolver = BombGame.getInstance().getActionResolver();
    }

    @After
    public void close() throws Exception {
        phone.close();
    }

    @Test
    public void popupShowsOnEveryTenthCountedGameUntilAgreed() {
        // No game has been counted yet, so there is no popup.
        assertFalse(resolver.showPopup());
        for (int game = 1; game <= 20; game++) {
            resolver.incrementNbGames();
            // Counts 10 and 20 give true, and every other count gives false.
            assertEquals(game % 10 == 0, resolver.showPopup());
        }
        // The true answers have left an alert dialog on screen.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Player.prefs().edit().putString("agreed", "an older code").commit();
        // The count still stands at 20, so a stored agreement to a code other than pop_up_code
        // does not stop the popup.
        assertTrue(resolver.showPopup());
        Player.prefs().edit().putString("agreed", phone.activity().getString(R.string.pop_up_code)).commit();
        assertFalse(resolver.showPopup());
    }

    @Test
    public void highScoresFallBackToTheLegacyKeyAndRiseOnlyToAHigherBoardScore() {
        String board = "score_" + phone.activity().getString(R.string.leaderboard_id);
        String arcadeBoard = "score_" + phone.activity().getString(R.string.arcade_leaderboard_id);
        Player.prefs().edit().putInt("high_score", 250).commit();
        // With no newer score stored, the legacy "high_score" value is used.
        assertEquals(250L, (long) resolver.getHighScore());
        Player.record().edit().putLong(board, 200).putLong(arcadeBoard, 70).commit();
        resolver.getBestCompetitiveFromLeaderBoard();
        resolver.getBestArcadeFromLeaderBoard();
        // The leaderboard answers arrive as callbacks posted to the main looper, so they take
        // effect only once it runs.
        phone.idle();
        // The board's 200 is below the local 250, so the local score stays; the arcade's 70 is
        // taken because no local arcade score exists.
        assertEquals(250L, (long) resolver.getHighScore());
        assertEquals(70L, (long) resolver.getArcadeHighScore());

        resolver.persistCompetitiveHighScore(100L);
        // Persisting overwrites the local score, even with a lower value.
        assertEquals(100L, (long) resolver.getHighScore());
        resolver.getBestCompetitiveFromLeaderBoard();
        phone.idle();
        // Now the board's 200 is higher than the local 100, so it replaces it.
        assertEquals(200L, (long) resolver.getHighScore());

        resolver.persistArcadeHighScore(90L);
        resolver.getBestArcadeFromLeaderBoard();
        phone.idle();
        // The local 90 beats the board's 70 and stays.
        assertEquals(90L, (long) resolver.getArcadeHighScore());
    }

    @Test
    public void achievementsUnlockOnceAtTheirThresholdsAndNeverWhileSignedOut() {
        MainActivity.mHelper.getApiClient().disconnect();
        CompetitiveAchievement signedOut = new CompetitiveAchievement();
        for (int bomb = 0; bomb < 100; bomb++) {
            signedOut.newBomb(bomb % 2 == 0 ? EntityBomb.Color.RED : EntityBomb.Color.BLUE);
        }
        signedOut.pause();
        signedOut.newGame();
        // While signed out, nothing reached the record: no score, unlock or step.
        assertTrue(Player.record().getAll().isEmpty());

        MainActivity.mHelper.beginUserInitiatedSignIn();
        CompetitiveAchievement engine = new CompetitiveAchievement();
        engine.terrorist();
        assertEquals(1, unlocks(ACHIEVEMENT_TERRORIST));
        // Bombs 1 to 8 alternate blue and red, and the alternator unlocks only after the eighth.
        for (int bomb = 1; bomb <= 8; bomb++) {
            assertEquals(0, unlocks(ACHIEVEMENT_ALTERNATOR));
            engine.newBomb(bomb % 2 == 0 ? EntityBomb.Color.RED : EntityBomb.Color.BLUE);
        }
        assertEquals(1, unlocks(ACHIEVEMENT_ALTERNATOR));
        // Blue comes first because the alternating run ended on red, so eleven blues make a new
        // series; eleven reds then follow them.
        for (EntityBomb.Color color : new EntityBomb.Color[] {EntityBomb.Color.BLUE, EntityBomb.Color.RED}) {
            String series = color == EntityBomb.Color.RED ? ACHIEVEMENT_RED_SERIES : ACHIEVEMENT_BLUE_SERIES;
            for (int bomb = 0; bomb < 11; bomb++) {
                assertEquals(0, unlocks(series));
                engine.newBomb(color);
            }
            assertEquals(1, unlocks(series));
        }
        String[] counts = {ACHIEVEMENT_INTERN_LABORER, ACHIEVEMENT_LABORER, ACHIEVEMENT_CHAIN_MANAGER,
                ACHIEVEMENT_PRODUCTION_MANAGER, ACHIEVEMENT_CEO, ACHIEVEMENT_GOD};
        int[] thresholds = {20, 80, 100, 200, 500, 1000};
        // Starts at 31 because this engine has already had 8 + 11 + 11 = 30 bombs; for example,
        // bomb 80 unlocks the laborer, and bomb 81 unlocks nothing new.
        for (int bomb = 31; bomb <= 1200; bomb++) {
            engine.newBomb(bomb % 2 == 0 ? EntityBomb.Color.RED : EntityBomb.Color.BLUE);
            for (int i = 0; i < counts.length; i++) {
                assertEquals(bomb >= thresholds[i] ? 1 : 0, unlocks(counts[i]));
            }
        }
        // Repeating terrorist, pause and share must not add another unlock.
        engine.terrorist();
        engine.pause();
        engine.pause();
        engine.share();
        engine.share();
        for (int retry = 1; retry <= 12; retry++) {
            // The check runs before each restart, so the achievement must unlock at the 11th
            // restart and no sooner.
            assertEquals(retry > 11 ? 1 : 0, unlocks(ACHIEVEMENT_TRY_HARDER));
            engine.restart();
        }
        engine.newGame();
        engine.newGame();
        assertEquals(1, unlocks(ACHIEVEMENT_TERRORIST));
        assertEquals(1, unlocks(ACHIEVEMENT_ALTERNATOR));
        assertEquals(1, unlocks(ACHIEVEMENT_KITKAT_BREAK));
        assertEquals(1, unlocks(ACHIEVEMENT_SHARE));
        // The two newGame calls each add one step, and the signed-out newGame added none.
        assertEquals(2, Player.record().getInt("steps_" + ACHIEVEMENT_FAN, 0));
        assertEquals(2, Player.record().getInt("steps_" + ACHIEVEMENT_BIG_PLAYER, 0));
    }

    private static int unlocks(String achievement) {
        return Player.record().getInt("unlocked_" + achievement, 0);
    }
}
