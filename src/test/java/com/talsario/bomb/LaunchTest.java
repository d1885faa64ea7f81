/*
 * Launches the game on the Robolectric phone, waits up to 20 seconds for the menu screen, then
 * checks that touches reach the menu and that the player is signed in.
 */
package com.talsario.bomb;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: MainActivity goes through the splash into the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashGivesWayToTheMenu() throws Exception {
        try (Phone phone = Phone.launch()) {
            phone.await("the menu", () -> BombGame.getInstance().getScreen() instanceof MenuBombStage, 20000);
            // Read on the GL thread, where libGDX keeps its input state; the menu stage itself
            // must take the touches.
            assertSame(BombGame.getInstance().getScreen(), phone.onGl(() -> Gdx.input.getInputProcessor()));
            assertTrue(BombGame.getInstance().getActionResolver().getSignedInGPGS());
            System.out.println("menu reached");
        }
    }
}
