package com.talsario.bomb;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.talsario.bomb.commons.entities.bomb.EntityBomb;
import com.talsario.bomb.commons.stages.BombStage;
import com.talsario.bomb.resolver.Achievements;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;

import device.Phone;

import org.robolectric.RuntimeEnvironment;

/**
 * Plays the game the way a player does: touches where the stages place their buttons (288x512
 * units, y up), and reads what the screen shows on the GL thread.
 */
final class Player {
    static final float[] CLASSIC = {144, 220};
    static final float[] ARCADE = {144, 170};
    static final float[] PAUSE = {22, 492};
    static final float[] MUTE = {22, 456};
    static final float[] RETRY = {117, 159};
    static final float[] SHARE = {189, 159};
    static final float[] LEADERBOARD = {45, 169};
    static final float[] ARCADE_LEADERBOARD = {72, 169};
    static final float[] ACHIEVEMENTS = {261, 169};
    static final float[] MENU = {144, 116};
    static final float[] COLOR_BOMB = {248, 411};
    static final float[] COLOR_MACHINE = {248, 359};

    final Phone phone;

    Player(Phone phone) throws Exception {
        this.phone = phone;
        awaitMenu(20000);
    }

    /**
     * Waits until the menu is the screen and its entries have slid in.
     */
    void awaitMenu(long timeoutMillis) throws Exception {
        phone.await("the menu", () -> BombGame.getInstance().getScreen() instanceof MenuBombStage
                && settled(((Stage) BombGame.getInstance().getScreen()).getRoot()), timeoutMillis);
    }

    private static boolean settled(Group group) {
        for (Actor actor : group.getChildren()) {
            if (actor.hasActions() || actor instanceof Group && !settled((Group) actor)) {
                return false;
            }
        }
        return true;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFERENCE_FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * The player's record that the Games stand-in keeps.
     */
    static SharedPreferences record() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(GoogleApiClient.RECORD, Context.MODE_PRIVATE);
    }

    /**
     * The achievements' flags live as long as the process, which Robolectric keeps for every test.
     */
    static void resetAchievements() throws IllegalAccessException {
        for (java.lang.reflect.Field field : Achievements.class.getFields()) {
            if (field.getName().startsWith("STATUS_")) {
                field.setBoolean(null, false);
            }
        }
    }

    static BombStage stage() {
        return BombGame.getInstance().getStage();
    }

    void tap(float[] at) throws Exception {
        phone.touch(at[0], at[1]);
    }

    /**
     * Taps a menu entry and waits until the how-to has landed and takes the starting touch.
     */
    void choose(float[] entry) throws Exception {
        tap(entry);
        awaitHowTo();
    }

    void awaitHowTo() throws Exception {
        phone.await("the how-to", () -> BombGame.getInstance().getScreen() == stage() && !BombGame.getInstance().isGameOver()
                && ((Stage) stage()).getRoot().getListeners().size == 2, 5000);
    }

    /**
     * Starts the classic game on the how-to and kicks the first bomb to the wrong side.
     */
    void loseClassic() throws Exception {
        start();
        sort(false);
        awaitGameOver(1000);
        awaitGameOverMenu();
    }

    void retry() throws Exception {
        tap(RETRY);
        awaitHowTo();
    }

    void start() throws Exception {
        phone.touch(144, 300);
        phone.await("the game", () -> stage().isGameStarted(), 2000);
    }

    EntityBomb awaitFrontBomb() throws Exception {
        phone.await("a bomb", () -> stage().getAliveBomb().size > 0 || BombGame.getInstance().isGameOver(), 5000);
        return phone.onGl(() -> stage().getAliveBomb().size > 0 ? stage().getAliveBomb().first() : null);
    }

    /**
     * Kicks the front bomb to its own side, or to the other one.
     */
    EntityBomb sort(boolean rightSide) throws Exception {
        EntityBomb bomb = awaitFrontBomb();
        boolean left = (bomb.getBombColor() == EntityBomb.Color.BLUE) == rightSide;
        phone.swipe(144, 250, left ? 100 : 188, 250);
        phone.await("the kick", () -> !bomb.isActive(), 2000);
        return bomb;
    }

    int score() throws Exception {
        return phone.onGl(() -> stage().getScore().getScore());
    }

    void awaitGameOver(long timeoutMillis) throws Exception {
        phone.await("the game over", () -> BombGame.getInstance().isGameOver(), timeoutMillis);
    }

    /**
     * Waits until the game-over menu has slid in.
     */
    void awaitGameOverMenu() throws Exception {
        phone.await("the game-over menu", () -> {
            Actor best = ((Stage) stage()).getRoot().findActor("best");
            return best != null && best.getParent().isVisible() && best.getParent().getActions().size == 0;
        }, 5000);
    }

    @SuppressWarnings("unchecked")
    static <T extends Actor> T find(Class<T> type) {
        for (Actor actor : ((Stage) stage()).getActors()) {
            if (type.isInstance(actor)) {
                return (T) actor;
            }
        }
        return null;
    }
}
