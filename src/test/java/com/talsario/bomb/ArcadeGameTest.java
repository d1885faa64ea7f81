/*
 * Plays one arcade game on a launched phone: it waits for the countdown, sorts ten bombs right,
 * sorts two wrong, then lets the clock run out. Game state is read through phone.onGl, and changes
 * that take frames are polled with phone.await under a limit in milliseconds.
 */
package com.talsario.bomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.talsario.bomb.arcade.stages.ArcadeBombStage;
import com.talsario.bomb.arcade.stages.Combo;
import com.talsario.bomb.arcade.stages.Timer;

import device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ArcadeGameTest {

    /**
     * Timer values are in nanoseconds, so one second is 10^9.
     */
    private static final long SECOND = 1000000000L;

    @Test
    public void countdownComboPenaltiesAndTimeOut() throws Exception {
        try (Phone phone = Phone.launch()) {
            Player player = new Player(phone);
            player.choose(Player.ARCADE);
            Timer timer = ((ArcadeBombStage) Player.stage()).getTimer();
            Group label = ReflectionHelpers.getField(timer, "label");
            assertEquals(2, (int) phone.onGl(() -> label.getChildren().size));
            player.start();
            player.awaitFrontBomb();
            // The clock starts at 30 s (see GameRulesTest), so falling under 29 s shows it is
            // counting down.
            phone.await("the countdown", () -> timer.getTime() < 29 * SECOND, 3000);

            Combo combo = phone.onGl(() -> Player.find(Combo.class));
            for (int sorted = 1; sorted <= 10; sorted++) {
                player.sort(true);
                final int expected = sorted;
                phone.await("the score", () -> Player.stage().getScore().getScore() == expected, 2000);
                // Points alone do not raise the arcade level; it stays 1 until the tenth sort
                // completes a combo of ten.
                assertEquals(sorted < 10 ? 1 : 2, (int) phone.onGl(() -> Player.stage().getScore().getLevel()));
            }
            assertTrue(phone.onGl(() -> combo.getChildren().size == 1 && combo.getChild(0).isVisible()));

            player.awaitFrontBomb();
            long before = phone.onGl(timer::getTime);
            player.sort(false);
            // Breaking a combo of ten adds time; only more than 2 s is asked, leaving room for the
            // clock running down during the wait.
            phone.await("half the combo in seconds", () -> timer.getTime() > before + 2 * SECOND, 2000);

            player.awaitFrontBomb();
            long broken = phone.onGl(timer::getTime);
            player.sort(false);
            // With no combo left, a wrong sort costs one second and no points, so the score stays
            // 10.
            phone.await("a second off", () -> timer.getTime() <= broken - SECOND, 600);
            assertEquals(10, player.score());

            // The 40000 ms limit covers the 30 s start plus the bonus; the best of 10 is then
            // stored under "ArcadeHighScore".
            player.awaitGameOver(40000);
            assertTrue(timer.getTime() < 0);
            assertEquals(10L, Player.prefs().getLong("ArcadeHighScore", 0));
        }
    }
}
