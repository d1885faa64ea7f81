/*
 * Arcade-mode achievement hooks: only newGame does anything, adding one step to each of two
 * incremental achievements through the game's action resolver, and every other callback is left
 * empty.
 */
package com.talsario.bomb.arcade.stages;

import com.talsario.bomb.BombGame;
import com.talsario.bomb.commons.entities.bomb.EntityBomb;
import com.talsario.bomb.commons.utils.AchievementEngine;
import com.talsario.bomb.resolver.Achievements;

public class ArcadeAchievement implements AchievementEngine {
    @Override
    public void newGame() {
        // Each achievement is incremented only while its status flag is false and the player is
        // signed in, so an already unlocked one is not pushed further.
        if (!Achievements.STATUS_FAN && BombGame.getInstance().getActionResolver().getSignedInGPGS()) {
            BombGame.getInstance().getActionResolver().incrementAchievementGPGS(Achievements.ACHIEVEMENT_FAN, 1);
        }
        if (!Achievements.STATUS_BIG_PLAYER && BombGame.getInstance().getActionResolver().getSignedInGPGS()) {
            BombGame.getInstance().getActionResolver().incrementAchievementGPGS(Achievements.ACHIEVEMENT_BIG_PLAYER, 1);
        }
    }

    @Override
    public void newBomb(EntityBomb.Color color) {

    }

    @Override
    public void restart() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void share() {

    }

    @Override
    public void endOfGame() {

    }

    @Override
    public void terrorist() {

    }

    @Override
    public void check() {

    }
}
