/*
 * Checks the game's links to the Games services, sharing and the rating popup on a launched phone.
 * MainActivity.mHelper is the GameHelper whose client connection serves as sign-in; tests
 * disconnect its client directly to play signed out. Started activities come from Robolectric's
 * ShadowActivity, and what reached the services is read from Player.record() under keys made of
 * "score_" and a board id, or "steps_" and "unlocked_" and an achievement. Achievements are reset
 * before each test.
 */
package com.talsario.bomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.talsario.bomb.gameservice.GameHelper;

import device.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

    @Before
    public void freshAchievements() throws Exception {
        Player.resetAchievements();
    }

    @Test
    public void signInFollowsTheActivity() throws Exception {
        // No try-with-resources, because the check after close must run once the phone is closed.
        Phone phone = Phone.launch();
        try {
            Player player = new Player(phone);
            assertTrue(MainActivity.mHelper.isSignedIn());
            player.choose(Player.CLASSIC);
            player.loseClassic();
            player.tap(Player.LEADERBOARD);
            ShadowActivity activity = shadowOf(phone.activity());
            Intent board = activity.getNextStartedActivityForResult().intent;
            // A result of RESULT_RECONNECT_REQUIRED makes GameHelper disconnect, so the resolver
            // reports signed out until the next tap signs in again.
            activity.receiveResult(board, GameHelper.RESULT_RECONNECT_REQUIRED, null);
            assertFalse(BombGame.getInstance().getActionResolver().getSignedInGPGS());
            player.tap(Player.LEADERBOARD);
            assertTrue(BombGame.getInstance().getActionResolver().getSignedInGPGS());
        } finally {
            phone.close();
        }
        // Closing the phone stops the activity, and GameHelper.onStop disconnects the client.
        assertFalse(MainActivity.mHelper.isSignedIn());
    }

    @Test
    public void classicButtonsOpenTheBoardAndTheAchievements() throws Exception {
        try (Phone phone = Phone.launch()) {
            Player player = new Player(phone);
            player.choose(Player.CLASSIC);
            player.loseClassic();
            ShadowActivity activity = shadowOf(phone.activity());
            for (float[] button : new float[][] {Player.LEADERBOARD, Player.ACHIEVEMENTS}) {
                MainActivity.mHelper.getApiClient().disconnect();
                player.tap(button);
                // While signed out, a tap signs in but starts no screen; only the second tap opens
                // it.
                assertNull(activity.getNextStartedActivityForResult());
                assertTrue(MainActivity.mHelper.isSignedIn());
                player.tap(button);
                ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
                if (button == Player.LEADERBOARD) {
                    // The leaderboard opens with request code 100 and the board id; achievements
                    // use 101.
                    assertEquals(100, started.requestCode);
                    assertEquals(phone.activity().getString(R.string.leaderboard_id),
                            started.intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
                } else {
                    assertEquals(101, started.requestCode);
                    assertEquals(Achievements.ACTION_SHOW_ACHIEVEMENTS, started.intent.getAction());
                }
            }
        }
    }

    @Test
    public void arcadeGameOverGoesToTheArcadeBoard() throws Exception {
        try (Phone phone = Phone.launch()) {
            Player player = new Player(phone);
            player.choose(Player.ARCADE);
            player.start();
            player.awaitGameOver(40000);
            player.awaitGameOverMenu();
            String board = phone.activity().getString(R.string.arcade_leaderboard_id);
            // An arcade game over sends the score to the arcade board and one step each to the fan
            // and big player achievements.
            assertTrue(Player.record().contains("score_" + board));
            assertEquals(1, Player.record().getInt("steps_" + com.talsario.bomb.resolver.Achievements.ACHIEVEMENT_FAN, 0));
            assertEquals(1, Player.record().getInt("steps_" + com.talsario.bomb.resolver.Achievements.ACHIEVEMENT_BIG_PLAYER, 0));

            ShadowActivity activity = shadowOf(phone.activity());
            player.tap(Player.ACHIEVEMENTS);
            // A tap at the achievements position starts no activity after an arcade game.
            assertNull(activity.getNextStartedActivityForResult());
            player.tap(Player.ARCADE_LEADERBOARD);
            ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
            assertEquals(100, started.requestCode);
            assertEquals(board, started.intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
        }
    }

    @Test
    public void scoresGoToTheBoardWhileSignedInAndTheBestComesBack() throws Exception {
        String board;
        try (Phone phone = Phone.launch()) {
            Player player = new Player(phone);
            board = "score_" + phone.activity().getString(R.string.leaderboard_id);
            player.choose(Player.CLASSIC);
            MainActivity.mHelper.getApiClient().disconnect();
            player.loseClassic();
            // Signed out, a lost game sends no score.
            assertFalse(Player.record().contains(board));

            MainActivity.mHelper.beginUserInitiatedSignIn();
            player.retry();
            player.start();
            player.sort(true);
            player.sort(false);
            player.awaitGameOverMenu();
            assertEquals(1L, Player.record().getLong(board, 0));
            // Signed in, the score of 1 reaches the board and the local best.
            assertEquals(1L, Player.prefs().getLong("HighScore", 0));

            Player.record().edit().putLong(board, 500).commit();
            player.retry();
            player.loseClassic();
            // A board best of 500, above the local one, replaces "HighScore" after the next game.
            assertEquals(500L, Player.prefs().getLong("HighScore", 0));
        }
        Player.record().edit().putLong(board, 900).commit();
        try (Phone phone = Phone.launch()) {
            new Player(phone);
            // At launch the board best of 900 is copied into "HighScore".
            assertEquals(900L, Player.prefs().getLong("HighScore", 0));
        }
    }

    @Test
    public void classicAchievementsUnlockWhilePlaying() throws Exception {
        try (Phone phone = Phone.launch()) {
            Player player = new Player(phone);
            player.choose(Player.CLASSIC);
            player.start();
            player.awaitFrontBomb();
            player.tap(Player.PAUSE);
            player.tap(Player.PAUSE);
            // Pausing and resuming during play unlocks the break achievement once.
            assertEquals(1, unlocks(com.talsario.bomb.resolver.Achievements.ACHIEVEMENT_KITKAT_BREAK));
            player.awaitGameOver(8000);
            player.awaitGameOverMenu();
            assertEquals(1, unlocks(com.talsario.bomb.resolver.Achievements.ACHIEVEMENT_TERRORIST));
            assertEquals(1, Player.record().getInt("steps_" + com.talsario.bomb.resolver.Achievements.ACHIEVEMENT_FAN, 0));
            player.tap(Player.SHARE);
            assertEquals(1, unlocks(com.talsario.bomb.resolver.Achievements.ACHIEVEMENT_SHARE));
            player.tap(Player.SHARE);
            // A second share leaves the unlock count at 1.
            assertEquals(1, unlocks(com.talsario.bomb.resolver.Achievements.ACHIEVEMENT_SHARE));
        }
    }

    /**
     * Reads how many unlocks of an achievement were recorded, 0 if none.
     */
    private static int unlocks(String achievement) {
        return Player.record().getInt("unlocked_" + achievement, 0);
    }

    @Test
    public void shareSendsTheScreenshotWithTheScore() throws Exception {
        try (Phone phone = Phone.launch()) {
            Player player = new Player(phone);
            player.choose(Player.CLASSIC);
            player.loseClassic();
            player.tap(Player.SHARE);
            Intent chooser = shadowOf(phone.activity()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("Power Panic Big Score !", send.getStringExtra(Intent.EXTRA_TEXT));
            Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // Share opens a chooser wrapping a send intent with fixed text and an image Uri whose
            // authority is "media".
            assertEquals("media", image.getAuthority());
        }
    }

    @Test
    public void ratingPopupShowsEveryTenthGameUntilAgreed() throws Exception {
        // With 9 games counted, the next retry counts the tenth and shows the rating popup.
        Player.prefs().edit().putInt("number_games", 9).commit();
        try (Phone phone = Phone.launch()) {
            Player player = new Player(phone);
            player.choose(Player.CLASSIC);
            player.loseClassic();
            player.retry();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(phone.activity().getString(R.string.pop_up_title), shadowOf(dialog).getTitle());
            assertEquals(phone.activity().getString(R.string.pop_up_message),
                    ((TextView) shadowOf(dialog).getView()).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            phone.idle();
            assertFalse(dialog.isShowing());
            // Declining closes the popup without storing "agreed".
            assertFalse(Player.prefs().contains("agreed"));

            Player.prefs().edit().putInt("number_games", 19).commit();
            player.loseClassic();
            player.retry();
            // At the twentieth game the same dialog object shows again.
            assertTrue(dialog.isShowing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            phone.idle();
            Intent rate = shadowOf(phone.activity()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals(phone.activity().getString(R.string.pop_up_url), rate.getDataString());
            // Agreeing opens pop_up_url in a view intent and stores pop_up_code under "agreed".
            assertEquals(phone.activity().getString(R.string.pop_up_code), Player.prefs().getString("agreed", null));

            Player.prefs().edit().putInt("number_games", 29).commit();
            player.loseClassic();
            player.retry();
            // Once "agreed" is stored, the thirtieth game shows no popup.
            assertFalse(dialog.isShowing());
        }
    }
}
