/*
 * Taps the on-screen buttons of a launched game and checks what each one changes: the two menu
 * entries, pause and the activity's own pause, mute, retry, menu and the two colour buttons. Each
 * test opens its phone in try-with-resources, and some launch a second phone to show that a stored
 * preference outlasts the first. Bomb and panel looks are checked by the names of their atlas
 * regions, found through the two helpers at the end.
 */
package com.talsario.bomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talsario.bomb.arcade.stages.ArcadeBombStage;
import com.talsario.bomb.commons.buttons.Pause;
import com.talsario.bomb.commons.entities.Background;
import com.talsario.bomb.commons.entities.HowToPlay;
import com.talsario.bomb.commons.entities.Level;
import com.talsario.bomb.commons.entities.bomb.EntityBomb;
import com.talsario.bomb.competitive.stages.CompetitiveBombStage;

import device.DeviceSoundPool;
import device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ButtonsTest {

    @Test
    public void menuEntriesOpenEachMode() throws Exception {
        // The comparison below uses ==, which holds because entry is the very array taken from
        // Player.
        for (float[] entry : new float[][] {Player.CLASSIC, Player.ARCADE}) {
            try (Phone phone = Phone.launch()) {
                Player player = new Player(phone);
                player.choose(entry);
                assertTrue(entry == Player.CLASSIC ? Player.stage() instanceof CompetitiveBombStage
                        : Player.stage() instanceof ArcadeBombStage);
                // A fresh mode shows its how-to-play panel at x 0 and waits without starting.
                assertTrue(phone.onGl(() -> Player.find(HowToPlay.class).getChild(0).getX() == 0));
                assertFalse(Player.stage().isGameStarted());
            }
        }
    }

    @Test
    public void pauseButtonAndActivityPause() throws Exception {
        try (Phone phone = Phone.launch()) {
            Player player = new Player(phone);
            player.choose(Player.CLASSIC);
            // Before the first bomb appears, tapping pause leaves the game running.
            player.tap(Player.PAUSE);
            assertFalse(BombGame.getInstance().isPaused());

            EntityBomb bomb = player.awaitFrontBomb();
            player.tap(Player.PAUSE);
            assertTrue(BombGame.getInstance().isPaused() && Pause.realPause);
            float y = bomb.getY();
            // While paused the bomb must not move at all, hence the zero tolerance.
            phone.play(300);
            assertEquals(y, bomb.getY(), 0f);
            player.tap(Player.PAUSE);
            assertFalse(BombGame.getInstance().isPaused() || Pause.realPause);
            phone.await("the bomb to move", () -> bomb.getY() != y, 1000);

            // Pausing the activity pauses the game, and after resume it stays paused with
            // Pause.realPause set, so only the pause button resumes play.
            phone.controller.pause();
            phone.await("the game to pause", () -> BombGame.getInstance().isPaused(), 1000);
            phone.controller.resume();
            phone.play(300);
            assertTrue(BombGame.getInstance().isPaused() && Pause.realPause);
            float frozen = bomb.getY();
            phone.play(300);
            assertEquals(frozen, bomb.getY(), 0f);
            player.tap(Player.PAUSE);
            assertFalse(BombGame.getInstance().isPaused());
        }
    }

    @Test
    public void muteButtonSilencesTheGameAndIsRemembered() throws Exception {
        try (Phone phone = Phone.launch()) {
            Player player = new Player(phone);
            player.choose(Player.CLASSIC);
            player.tap(Player.MUTE);
            assertTrue(BombGame.getInstance().isMuted());
            // The mute choice is written to the "muted" preference, which the second launch reads
            // back.
            assertTrue(Player.prefs().getBoolean("muted", false));
            player.start();
            int played = DeviceSoundPool.played;
            player.sort(true);
            phone.await("the score", () -> Player.stage().getScore().getScore() == 1, 2000);
            // DeviceSoundPool.played counts sounds, so an unchanged count shows the scoring sort
            // was silent.
            assertEquals(played, DeviceSoundPool.played);

            player.tap(Player.MUTE);
            assertFalse(BombGame.getInstance().isMuted());
            player.sort(true);
            phone.await("the sound", () -> DeviceSoundPool.played > played, 2000);
            // Muting again leaves "muted" true for the launch below.
            player.tap(Player.MUTE);
        }
        try (Phone phone = Phone.launch()) {
            new Player(phone);
            assertTrue(BombGame.getInstance().isMuted());
        }
    }

    @Test
    public void retryStartsANewGameOfTheSameMode() throws Exception {
        try (Phone phone = Phone.launch()) {
            Player player = new Player(phone);
            player.choose(Player.CLASSIC);
            player.start();
            player.sort(true);
            player.sort(false);
            // One right and one wrong sort end a classic game with a score of 1.
            player.awaitGameOverMenu();
            player.retry();
            assertTrue(Player.stage() instanceof CompetitiveBombStage);
            assertFalse(Player.stage().isGameStarted());
            assertEquals(0, player.score());
            // Retry gives a fresh, unstarted classic stage at 0 points, and the finished game is
            // counted in "number_games".
            assertEquals(1, Player.prefs().getInt("number_games", 0));
        }
    }

    @Test
    public void menuButtonBringsBackTheMenu() throws Exception {
        try (Phone phone = Phone.launch()) {
            Player player = new Player(phone);
            player.choose(Player.CLASSIC);
            player.loseClassic();
            player.tap(Player.MENU);
            player.awaitMenu(2000);
            player.choose(Player.ARCADE);
            assertTrue(Player.stage() instanceof ArcadeBombStage);
        }
    }

    @Test
    public void colourButtonsFollowTheClassicBest() throws Exception {
        // A classic best of 300 shows the colour buttons; the second launch, with 99, hides them.
        Player.prefs().edit().putLong("HighScore", 300).commit();
        try (Phone phone = Phone.launch()) {
            Player player = new Player(phone);
            player.choose(Player.CLASSIC);
            HowToPlay howTo = Player.find(HowToPlay.class);
            assertTrue(howTo.getColorBomb().isVisible() && howTo.getColorMachine().isVisible());
            Image gold = phone.onGl(() -> (Image) find(Player.find(Level.class).getChildren(), "gold_engine"));
            assertFalse(gold.isVisible());
            // Tapping both colour buttons shows the gold engine and turns the background panel
            // purple; tapping the machine button again hides the gold.
            player.tap(Player.COLOR_BOMB);
            player.tap(Player.COLOR_MACHINE);
            assertTrue(gold.isVisible());
            Background background = phone.onGl(() -> (Background) Player.find(Level.class).getChild(0));
            assertEquals("purple", ((AtlasRegion) ReflectionHelpers.getField(background, "ltPanel")).name);
            player.tap(Player.COLOR_MACHINE);
            assertFalse(gold.isVisible());
            player.start();
            assertFalse(howTo.getColorBomb().isVisible());
            EntityBomb bomb = player.awaitFrontBomb();
            // With the colours changed, a red bomb uses the "green" region and any other the
            // "purple" one.
            assertEquals(bomb.getBombColor() == EntityBomb.Color.RED ? "green" : "purple", region(bomb));
        }
        Player.prefs().edit().putLong("HighScore", 99).commit();
        try (Phone phone = Phone.launch()) {
            Player player = new Player(phone);
            player.choose(Player.CLASSIC);
            HowToPlay howTo = Player.find(HowToPlay.class);
            assertFalse(howTo.getColorBomb().isVisible() || howTo.getColorMachine().isVisible());
            player.start();
            EntityBomb bomb = player.awaitFrontBomb();
            // With the default colours a red bomb uses "red" and any other "blue".
            assertEquals(bomb.getBombColor() == EntityBomb.Color.RED ? "red" : "blue", region(bomb));
        }
    }

    /**
     * Gets the name of the atlas region behind an image; the casts expect a TextureRegionDrawable
     * over an AtlasRegion.
     */
    private static String region(Image image) {
        return ((AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name;
    }

    /**
     * Returns the first image whose region is named region, or null; the drawable type is tested
     * first so the casts in region cannot fail.
     */
    private static Actor find(Iterable<Actor> actors, String region) {
        for (Actor actor : actors) {
            if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
                    && region.equals(region((Image) actor))) {
                return actor;
            }
        }
        return null;
    }
}
