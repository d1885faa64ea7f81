/*
 * Tracks per-game counters and one-off flags for the competitive mode and turns them into Play
 * Games achievement unlocks. Each event method updates its counter or flag and then calls check().
 * While the player is signed in, check() unlocks each achievement whose threshold is met and whose
 * static status flag in Achievements is still false, then sets that flag so the achievement is not
 * unlocked again. endOfGame() resets the per-game state, while the retry count and last bomb color
 * carry over between games.
 */
package com.talsario.bomb.competitive.stages;

import com.talsario.bomb.BombGame;
import com.talsario.bomb.commons.entities.bomb.EntityBomb;
import com.talsario.bomb.commons.utils.AchievementEngine;
import com.talsario.bomb.resolver.Achievements;

public class CompetitiveAchievement implements AchievementEngine {
    /**
     * Color of the previous scored bomb; null until the first one, so the first newBomb call
     * always counts as an alternation.
     */
    private EntityBomb.Color lastBomb;

    private int numberOfBomb = 0;
    private int chain = 0;
    private int alternance = 0;
    private boolean terrorist = false;
    private boolean pause = false;
    private boolean share = false;
    /**
     * Counts restarts for the try-harder achievement; endOfGame does not clear it, so it
     * accumulates across games on this instance.
     */
    private int nbrRetry = 0;

    @Override
    public void newGame() {
        // Fan and big player are incremental: each call adds one step, and nothing here sets their
        // status flags, so every finished game keeps incrementing them.
        if (!Achievements.STATUS_FAN && BombGame.getInstance().getActionResolver().getSignedInGPGS()) {
            BombGame.getInstance().getActionResolver().incrementAchievementGPGS(Achievements.ACHIEVEMENT_FAN, 1);
        }

        if (!Achievements.STATUS_BIG_PLAYER && BombGame.getInstance().getActionResolver().getSignedInGPGS()) {
            BombGame.getInstance().getActionResolver().incrementAchievementGPGS(Achievements.ACHIEVEMENT_BIG_PLAYER, 1);
        }
    }

    @Override
    public void restart() {
        // Counted before check, so the eleventh restart is the first to satisfy nbrRetry > 10.
        nbrRetry++;

        check();
    }

    @Override
    public void pause() {
        pause = true;

        check();
    }

    @Override
    public void terrorist() {
        terrorist = true;

        check();
    }

    @Override
    public void share() {
        share = true;

        check();
    }

    @Override
    public void endOfGame() {
        numberOfBomb = 0;
        chain = 0;
        alternance = 0;
        terrorist = false;
        pause = false;
        share = false;
    }

    @Override
    public void newBomb(EntityBomb.Color color) {
        // A bomb of the same color as the previous one extends the chain and breaks the
        // alternation, and a different color does the reverse. Example from a fresh instance: RED,
        // RED, RED gives chain 2 and alternance 0, while RED, BLUE, RED gives alternance 3.
        if (color == lastBomb) {
            chain++;
            alternance = 0;
        } else {
            alternance++;
            chain = 0;
        }

        numberOfBomb++;

        // check runs before lastBomb is updated, but a nonzero chain implies lastBomb already
        // equals this color, so the series checks still see the right color.
        check();

        lastBomb = color;
    }

    @Override
    public void check() {

        // Nothing is recorded while signed out, and the thresholds are tested with ==, so a count
        // that passes its value while signed out does not unlock later in that game.
        if (BombGame.getInstance().getActionResolver().getSignedInGPGS()) {

            // chain == 10 means eleven same-color bombs in a row, because the first bomb of a run
            // leaves chain at 0.
            if (!Achievements.STATUS_RED_SERIES && chain == 10 && lastBomb == EntityBomb.Color.RED) {
                BombGame.getInstance().getActionResolver().unlockAchievementGPGS(Achievements.ACHIEVEMENT_RED_SERIES);

                Achievements.STATUS_RED_SERIES = true;
            }

            if (!Achievements.STATUS_BLUE_SERIES && chain == 10 && lastBomb == EntityBomb.Color.BLUE) {
                BombGame.getInstance().getActionResolver().unlockAchievementGPGS(Achievements.ACHIEVEMENT_BLUE_SERIES);

                Achievements.STATUS_BLUE_SERIES = true;
            }

            if (!Achievements.STATUS_ALTERNATOR && alternance == 8) {
                BombGame.getInstance().getActionResolver().unlockAchievementGPGS(Achievements.ACHIEVEMENT_ALTERNATOR);

                Achievements.STATUS_ALTERNATOR = true;
            }

            // Each bomb-count tier fires only on the exact call where numberOfBomb hits its value:
            // 20, 80, 100, 200, 500 or 1000 scored bombs in one game.
            if (!Achievements.STATUS_INTERN_LABORER && numberOfBomb == 20) {
                BombGame.getInstance().getActionResolver().unlockAchievementGPGS(Achievements.ACHIEVEMENT_INTERN_LABORER);

                Achievements.STATUS_INTERN_LABORER = true;
            }

            if (!Achievements.STATUS_LABORER && numberOfBomb == 80) {
                BombGame.getInstance().getActionResolver().unlockAchievementGPGS(Achievements.ACHIEVEMENT_LABORER);

                Achievements.STATUS_LABORER = true;
            }

            if (!Achievements.STATUS_CHAIN_MANAGER && numberOfBomb == 100) {
                BombGame.getInstance().getActionResolver().unlockAchievementGPGS(Achievements.ACHIEVEMENT_CHAIN_MANAGER);

                Achievements.STATUS_CHAIN_MANAGER = true;
            }

            if (!Achievements.STATUS_PRODUCTION_MANAGER && numberOfBomb == 200) {
                BombGame.getInstance().getActionResolver().unlockAchievementGPGS(Achievements.ACHIEVEMENT_PRODUCTION_MANAGER);

                Achievements.STATUS_PRODUCTION_MANAGER = true;
            }

            if (!Achievements.STATUS_CEO && numberOfBomb == 500) {
                BombGame.getInstance().getActionResolver().unlockAchievementGPGS(Achievements.ACHIEVEMENT_CEO);

                Achievements.STATUS_CEO = true;
            }

            if (!Achievements.STATUS_GOD && numberOfBomb == 1000) {
                BombGame.getInstance().getActionResolver().unlockAchievementGPGS(Achievements.ACHIEVEMENT_GOD);

                Achievements.STATUS_GOD = true;
            }

            // Requires numberOfBomb == 0, so the call from terrorist() unlocks this only if the
            // game ends before any bomb was scored.
            if (!Achievements.STATUS_TERRORIST && terrorist && numberOfBomb == 0) {
                BombGame.getInstance().getActionResolver().unlockAchievementGPGS(Achievements.ACHIEVEMENT_TERRORIST);

                Achievements.STATUS_TERRORIST = true;
            }

            if (!Achievements.STATUS_KITKAT_BREAK && pause) {
                BombGame.getInstance().getActionResolver().unlockAchievementGPGS(Achievements.ACHIEVEMENT_KITKAT_BREAK);

                Achievements.STATUS_KITKAT_BREAK = true;
            }

            if (!Achievements.STATUS_SHARE && share) {
                BombGame.getInstance().getActionResolver().unlockAchievementGPGS(Achievements.ACHIEVEMENT_SHARE);

                Achievements.STATUS_SHARE = true;
            }

            // Strictly greater than 10. Because nbrRetry never resets, this can unlock on any
            // later check, not only on a restart.
            if (!Achievements.STATUS_TRY_HARDER && nbrRetry > 10) {
                BombGame.getInstance().getActionResolver().unlockAchievementGPGS(Achievements.ACHIEVEMENT_TRY_HARDER);

                Achievements.STATUS_TRY_HARDER = true;
            }
        }
    }
}
