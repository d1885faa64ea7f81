/*
 * Checks the rules of score, timer, combo, warning, number display and bomb pool directly on their
 * objects, running each block inside phone.onGl on the game's GL thread. Each test opens a mode
 * through open, which keeps the phone in a field so the @After method can close it after a failed
 * assertion too. The expected values are computed in the assertions, so every loop checks a
 * formula at each step.
 */
package com.talsario.bomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.TimeUtils;
import com.talsario.bomb.arcade.stages.ArcadeBombStage;
import com.talsario.bomb.arcade.stages.Combo;
import com.talsario.bomb.arcade.stages.Timer;
import com.talsario.bomb.commons.entities.Warning;
import com.talsario.bomb.commons.entities.bomb.EntityBomb;
import com.talsario.bomb.commons.entities.bomb.EntityBombManager;
import com.talsario.bomb.commons.score.Score;
import com.talsario.bomb.commons.utils.NumberConstructor;

import device.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The rules the games rest on, run on the GL thread of a launched game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /**
     * Nanoseconds, the unit of the timer and of TimeUtils.nanoTime.
     */
    private static final long SECOND = 1000000000L;

    private Phone phone;

    /**
     * Launches a phone, opens the given mode and keeps the phone for close.
     */
    private Player open(float[] mode) throws Exception {
        phone = Phone.launch();
        Player player = new Player(phone);
        player.choose(mode);
        return player;
    }

    @After
    public void close() throws Exception {
        phone.close();
    }

    @Test
    public void classicLevelRisesEveryTenPointsUpToTen() throws Exception {
        open(Player.CLASSIC);
        phone.onGl(() -> {
            Score score = Player.stage().getScore();
            for (int point = 1; point <= 110; point++) {
                if (point % 2 == 0) {
                    // Blue and red points alternate so both count toward the score.
                    score.scoreBlueUp();
                } else {
                    score.scoreRedUp();
                }
                assertEquals(point, score.getScore());
                // Worked values: point 25 gives level 3, point 95 gives 10, point 110 gives
                // min(12, 10) = 10.
                assertEquals(Math.min(1 + point / 10, 10), score.getLevel());
            }
            return null;
        });
    }

    @Test
    public void arcadeLevelRisesOnlyOnLevelUpdatesUpToTwenty() throws Exception {
        open(Player.ARCADE);
        phone.onGl(() -> {
            Score score = Player.stage().getScore();
            for (int point = 0; point < 30; point++) {
                score.scoreBlueUp();
            }
            // Thirty points leave the arcade level at 1.
            assertEquals(1, score.getLevel());
            for (int update = 1; update <= 25; update++) {
                score.levelUpdate();
                // Each levelUpdate adds one level up to 20: update 19 gives 20, and update 25
                // still gives 20.
                assertEquals(Math.min(1 + update, 20), score.getLevel());
            }
            score.init();
            assertEquals(0, score.getScore());
            assertEquals(1, score.getLevel());
            return null;
        });
    }

    @Test
    public void timerCountsDownFromItsLaunchWithPenaltiesAndBonuses() throws Exception {
        open(Player.ARCADE);
        phone.onGl(() -> {
            Timer timer = ((ArcadeBombStage) Player.stage()).getTimer();
            timer.update(5 * SECOND);
            // Before launch, an update leaves the full 30 s.
            assertEquals(30 * SECOND, timer.getTime());
            timer.launch(10 * SECOND);
            timer.launch(11 * SECOND);
            timer.update(11 * SECOND + SECOND / 2);
            // The clock counts from the first launch: 30 - (11.5 - 10) = 28.5 s, so the second
            // launch does not restart it.
            assertEquals(28 * SECOND + SECOND / 2, timer.getTime());
            timer.minusOneSeconde();
            assertEquals(27 * SECOND + SECOND / 2, timer.getTime());
            timer.addTime(5);
            assertEquals(32 * SECOND + SECOND / 2, timer.getTime());
            timer.update(45 * SECOND);
            // At 45 s: 30 - 35 elapsed - 1 penalty + 5 bonus = -1 s.
            assertEquals(-SECOND, timer.getTime());
            timer.minusOneSeconde();
            // From -1 s a further penalty gives 0, not -2.
            assertEquals(0, timer.getTime());

            timer.init();
            timer.pause();
            timer.update(TimeUtils.nanoTime());
            assertTrue(timer.getTime() > 29 * SECOND);
            BombGame.getInstance().setGameOver();
            timer.update(TimeUtils.nanoTime() + 10 * SECOND);
            // Neither a paused timer nor, afterwards, a paused one after game over loses time on
            // update, even 10 s later.
            assertTrue(timer.getTime() > 29 * SECOND);
            return null;
        });
    }

    @Test
    public void comboRaisesTheLevelEveryTenAndCashesHalfWhenBroken() throws Exception {
        open(Player.ARCADE);
        Combo combo = Player.find(Combo.class);
        Timer timer = ((ArcadeBombStage) Player.stage()).getTimer();
        phone.onGl(() -> {
            // A fresh combo answers true here; after twenty hits false; once the bonus is paid,
            // true again.
            assertTrue(combo.gameOver());
            for (int hit = 1; hit <= 20; hit++) {
                combo.update();
                // Hit 9 gives level 1, hit 10 gives 2, hit 19 gives 2, hit 20 gives 3; the combo
                // shows one child from the tenth hit.
                assertEquals(hit < 10 ? 1 : hit < 20 ? 2 : 3, Player.stage().getScore().getLevel());
                assertEquals(hit >= 10, combo.getChildren().size == 1);
            }
            assertFalse(combo.gameOver());
            return null;
        });
        // The timer was never launched, so it stays at 30 s until the bonus; 40 s means 10 s were
        // added for 20 hits.
        phone.await("the bonus", () -> timer.getTime() == 40 * SECOND, 1000);
        assertTrue(phone.onGl(combo::gameOver));
    }

    @Test
    public void warningPausesSpawnsAtDoublingScores() throws Exception {
        open(Player.CLASSIC);
        phone.onGl(() -> {
            Warning warning = new Warning();
            warning.update(19, 0);
            assertEquals(0, warning.getWarningTime());
            warning.update(20, 1);
            // A score of 20 sets a 5 s warning time, but the warning shows only on the following
            // update.
            assertEquals(5 * SECOND, warning.getWarningTime());
            assertFalse(warning.isVisible());
            warning.update(21, 0);
            assertTrue(warning.isVisible());
            warning.init();
            assertFalse(warning.isVisible());
            warning.update(20, 0);
            // After init, a call at 20 with 0 as second argument leaves the time at 0, while 40
            // sets 5 s again.
            assertEquals(0, warning.getWarningTime());
            warning.update(40, 0);
            assertEquals(5 * SECOND, warning.getWarningTime());
            warning.gameOver();
            warning.update(20, 0);
            // After gameOver an update at 20 keeps the 5 s already set.
            assertEquals(5 * SECOND, warning.getWarningTime());
            return null;
        });
    }

    @Test
    public void numberConstructorBuildsDigitsAtEachTypesStep() throws Exception {
        open(Player.CLASSIC);
        phone.onGl(() -> {
            NumberConstructor numbers = NumberConstructor.getInstance();
            assertEquals(14, numbers.getSpace("little"));
            assertEquals(24, numbers.getSpace("normal"));
            Group group = new Group();
            numbers.getGroup("normal", group, "4071");
            numbers.getGroup("little", group, "305");
            // The group ends with only the three digits of "305", so each getGroup call replaces
            // what the group held.
            assertEquals(3, group.getChildren().size);
            for (int i = 0; i < 3; i++) {
                // Digits sit one "little" step (14) apart: x 0, 14, 28.
                assertEquals(14f * i, group.getChild(i).getX(), 0f);
            }
            // The width is 3 * 12 = 36, not three steps of 14, and the height is 18.
            assertEquals(3 * 12f, group.getWidth(), 0f);
            assertEquals(18f, group.getHeight(), 0f);
            return null;
        });
    }

    @Test
    public void bombPoolsHandOutHiddenBombsAndTakeThemBack() throws Exception {
        open(Player.CLASSIC);
        EntityBomb[] reused = phone.onGl(() -> {
            Group group = new Group();
            ((Stage) Player.stage()).addActor(group);
            EntityBombManager manager = new EntityBombManager(3, group);
            // A manager for 3 puts 6 bombs in the group, twice the count.
            assertEquals(6, group.getChildren().size);
            EntityBomb first = manager.next();
            EntityBomb second = manager.next();
            EntityBomb third = manager.next();
            assertNotSame(first, second);
            assertNotSame(second, third);
            assertNotSame(first, third);
            assertTrue(first.isVisible() && first.isActive());
            // A handed-out bomb starts at (132, 360).
            assertEquals(132f, first.getX(), 0f);
            assertEquals(360f, first.getY(), 0f);
            manager.clear();
            for (int i = 0; i < 6; i++) {
                assertFalse(group.getChild(i).isVisible());
            }
            assertTrue(manager.next().isVisible());

            // A game over hides the front bomb and one sliding out; both come back as new bombs.
            EntityBomb front = manager.next();
            front.setFirst();
            EntityBomb sorted = manager.next();
            sorted.clearToLeft(true);
            manager.clear();
            // Other bombs handed out are hidden at once so the pool keeps coming round to the two
            // that were reset.
            for (int found = 0; found < 2; ) {
                EntityBomb bomb = manager.next();
                if (bomb == front || bomb == sorted) {
                    assertFalse(bomb.isToRemove() || (boolean) ReflectionHelpers.getField(bomb, "isFirst"));
                    found++;
                } else {
                    bomb.setVisible(false);
                }
            }
            return new EntityBomb[] {front, sorted};
        });
        phone.play(300);
        // After 300 ms the two reused bombs are shown, level with each other and below their start
        // at 360.
        assertTrue(phone.onGl(() -> reused[0].isVisible() && reused[1].isVisible()
                && reused[0].getY() == reused[1].getY() && reused[0].getY() < 360f));
    }
}
