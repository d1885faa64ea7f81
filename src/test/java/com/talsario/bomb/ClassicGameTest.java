/*
 * Plays classic games to their end on a launched phone. The first test sorts ten bombs right and
 * checks that each went to the side of its colour, then sorts one wrong and checks the explosion,
 * the robot moving, the final score and the stored best, which a second launch reads back. The
 * second test never sorts and waits for the game to end by itself.
 */
package com.talsario.bomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.talsario.bomb.commons.entities.Explosion;
import com.talsario.bomb.commons.entities.Robot;
import com.talsario.bomb.commons.entities.bomb.EntityBomb;
import com.talsario.bomb.competitive.stages.CompetitiveBombStage;

import device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassicGameTest {

    @Test
    public void sortedBombsScoreAndAWrongOneEndsTheGame() throws Exception {
        try (Phone phone = Phone.launch()) {
            Player player = new Player(phone);
            player.choose(Player.CLASSIC);
            assertTrue(Player.stage() instanceof CompetitiveBombStage);
            player.start();
            for (int sorted = 1; sorted <= 10; sorted++) {
                EntityBomb bomb = player.sort(true);
                final int expected = sorted;
                phone.await("the score", () -> Player.stage().getScore().getScore() == expected, 2000);
                // A blue bomb ends left of x 144 and any other at 144 or beyond.
                assertEquals(bomb.getBombColor() == EntityBomb.Color.BLUE, bomb.getX() < 144);
            }
            // Ten points take the classic level from 1 to 2.
            assertEquals(2, (int) phone.onGl(() -> Player.stage().getScore().getLevel()));
            // The robot's place before the wrong sort; at game over it must have moved by more
            // than half a unit.
            float robotX = phone.onGl(() -> Player.find(Robot.class).getX());
            player.sort(false);
            player.awaitGameOver(2000);
            player.awaitGameOverMenu();
            assertTrue(phone.onGl(() -> Player.find(Explosion.class).isVisible()));
            assertNotEquals(robotX, phone.onGl(() -> Player.find(Robot.class).getX()), 0.5f);
            assertEquals(10, player.score());
            assertEquals(10L, Player.prefs().getLong("HighScore", 0));
        }
        try (Phone phone = Phone.launch()) {
            new Player(phone);
            // The best of 10 saved under "HighScore" is loaded back at the next launch.
            assertEquals(10L, BombGame.getInstance().getCompetitiveHighScore());
        }
    }

    @Test
    public void twoBombsInTheWarningZoneEndTheGame() throws Exception {
        try (Phone phone = Phone.launch()) {
            Player player = new Player(phone);
            player.choose(Player.CLASSIC);
            player.start();
            // Unsorted bombs end the game within 8000 ms with no points and the explosion shown.
            player.awaitGameOver(8000);
            assertEquals(0, player.score());
            assertTrue(phone.onGl(() -> Player.find(Explosion.class).isVisible()));
        }
    }
}
