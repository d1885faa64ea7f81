/*
 * Runs one arcade round as a scene2d stage: bombs fall from a pooled group, the player sorts them
 * by colour to the left or right half, and a countdown Timer together with a Combo decides when
 * the round ends. Each frame render draws first, then act moves actors, ticks the Timer, resolves
 * bombs that reach the warning zone or the floor, and spawns new bombs at a random,
 * level-dependent interval. bombsAlive is the shared queue of live bombs in spawn order; its head
 * is marked first and the robot faces that bomb's side.
 */
package com.talsario.bomb.arcade.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.talsario.bomb.BombGame;
import com.talsario.bomb.commons.buttons.ColorBomb;
import com.talsario.bomb.commons.buttons.ColorMachine;
import com.talsario.bomb.commons.entities.HowToPlay;
import com.talsario.bomb.commons.entities.Level;
import com.talsario.bomb.commons.entities.Menu;
import com.talsario.bomb.commons.entities.bomb.EntityBomb;
import com.talsario.bomb.commons.entities.bomb.EntityBombManager;
import com.talsario.bomb.commons.score.Score;
import com.talsario.bomb.commons.stages.BombStage;
import com.talsario.bomb.commons.stages.StageUnit;
import com.talsario.bomb.commons.utils.AchievementEngine;
import com.talsario.bomb.commons.utils.StageEventListener;

import java.util.Iterator;

public class ArcadeBombStage extends Stage implements BombStage{
    /**
     * Base spawn scale in nanoseconds (0.2 s), shrunk by STEP_GENERATE_BOMB (7 ms) per score
     * level; act multiplies it by a random factor between 2.5 and 4.
     */
    private static final long ORIGIN_GENERATE_BOMB = 200000000;
    private static final long STEP_GENERATE_BOMB = 7000000;
    /**
     * Y_END is the floor height: a bomb below it is snapped back up to it and then sorted.
     */
    public static final float Y_BEGIN = 384, Y_END = 34;
    public static final String NAME = "power-bot";
    public static final String TEXTURE = "textures/textures.png";

    private static ShaderProgram brightnessShader;
    private static ShaderProgram normalShader;

    private static String vertexShader;
    private static String fragmentShader;

    private ArcadeAchievement achievementEngine = new ArcadeAchievement();
    private long lastBombTime = 0;
    private Combo combo = new Combo();
    /**
     * Live bombs in spawn order; act removes index 0 when any bomb hits the warning zone, so the
     * head is expected to be the oldest bomb.
     */
    private final Array<EntityBomb> bombsAlive = new Array<EntityBomb>();
    /**
     * Spans x 126 to 162 and y 84 to 102, centred on x 144, the same line that splits the left and
     * right halves when bombs are sorted.
     */
    private final Rectangle warningZone = new Rectangle(126, 84, 36, 18);
    private HowToPlay howTo = new HowToPlay();
    private final Group bombs = new Group();
    /**
     * Hands out pooled bombs as children of bombs; act casts every child of that group to
     * EntityBomb.
     */
    private final EntityBombManager bombManager = new EntityBombManager(20, bombs);
    private final Level level = new Level(true);
    private final Menu menu = new Menu(true);
    private Timer time;

    public ArcadeBombStage() {
        super(new StretchViewport(StageUnit.WIDTH, StageUnit.HEIGHT));
        // Actors draw in the order they are added, so bombs render above the level and below the
        // engine, robot, timer label, menu, how-to screen and combo.
        addActor(level);
        addActor(bombs);
        addActor(level.topEngine);
        addActor(level.robot);
        addListener(new StageEventListener(level.robot));
        time = new Timer(this);
        addActor(menu);
        addActor(howTo);
        addActor(combo);
        initStage();
    }

    @Override
    public void initStage() {
        menu.init();
        bombsAlive.clear();
        howTo.init();
        level.topRobot.reset();
        level.robot.setIdle();
        // Zero means no bomb has been spawned yet; act turns it into a start delay.
        lastBombTime = 0;
        combo.init();
        time.init();
        // Shader sources are read and the brightness shader compiled on every init; both programs
        // sit in static fields, so the last stage to initialise decides what setNormalShader and
        // setBrightnessShader apply.
        vertexShader = Gdx.files.internal("shaders/vertex.glsl").readString();
        fragmentShader = Gdx.files.internal("shaders/fragment.glsl").readString();
        brightnessShader = new ShaderProgram(vertexShader, fragmentShader);
        normalShader = SpriteBatch.createDefaultShader();
    }

    @Override
    public void act(float delta) {
        // Actors move before the checks, so bounds and y positions are from this frame.
        super.act(delta);
        if (howTo.isGameStarted()) {
            // On the first started frame lastBombTime is set one second into the future, delaying
            // the first spawn by that second plus the random interval.
            if (lastBombTime == 0)
                lastBombTime = TimeUtils.nanoTime() + 1000000000;
            time.update(TimeUtils.nanoTime());
            Iterator<Actor> iter = bombs.getChildren().iterator();
            while (iter.hasNext()) {
                EntityBomb bomb = (EntityBomb) iter.next();
                if (!bomb.isToRemove() && !BombGame.getInstance().isGameOver() && bomb.isVisible()) {
                    // The && short-circuits, so combo.gameOver, which also resets or cashes in the
                    // combo, is asked only once the clock is below zero; a combo of 10 or more
                    // becomes bonus time instead of ending the round. The check runs only while
                    // some live, visible bomb is in the loop.
                    if (time.getTime() < 0 && combo.gameOver()) {
                        gameOver();
                    }
                    // A bomb in the warning zone is lost: the queue head is dropped, the next bomb
                    // becomes first, the combo breaks and one second comes off the clock.
                    if (bomb.isActive() && bomb.getBounds().overlaps(warningZone)) {
                        bomb.falldown();
                        bombsAlive.removeIndex(0);
                        if (bombsAlive.size != 0)
                            bombsAlive.first().setFirst();
                        combo.init();
                        time.minusOneSeconde();
                    } else if (bomb.getY() < Y_END) {
                        bomb.setY(Y_END);
                        if (bomb.getBombColor() == EntityBomb.Color.BLUE) {
                            if (bomb.getX() > 144) {
                                bomb.clearToRight(false);
                                combo.init();
                                time.minusOneSeconde();
                            } else {
                                bomb.clearToLeft(true);
                                menu.getScore().scoreBlueUp();
                                combo.update();
                            }
                        } else if (bomb.getBombColor() == EntityBomb.Color.RED) {
                            if (bomb.getX() < 144) {
                                bomb.clearToLeft(false);
                                combo.init();
                                time.minusOneSeconde();
                            } else {
                                bomb.clearToRight(true);
                                menu.getScore().scoreRedUp();
                                combo.update();
                            }
                        }
                    }
                }
            }
            // Example: level 0 gives 200,000,000 ns, so a spawn needs 0.5 s to 0.8 s since the
            // last one; level 10 gives 130,000,000 ns, so 0.325 s to 0.52 s. A new random
            // threshold is drawn every frame.
            long genTime = ORIGIN_GENERATE_BOMB - (STEP_GENERATE_BOMB * menu.getScore().getLevel());
            if (TimeUtils.nanoTime() - lastBombTime > MathUtils.random(genTime * 2.5f, genTime * 4f) && !BombGame.getInstance().isGameOver())
                spawnBomb();
        }

    }

    private void spawnBomb() {
        // launch starts the timer's clock only on the first spawn and ignores the call once it
        // runs.
        time.launch(TimeUtils.nanoTime());
        EntityBomb bomb = bombManager.next();
        bombsAlive.add(bomb);
        lastBombTime = TimeUtils.nanoTime();
        // A single live bomb is the head, so it is marked first and the robot turns to its side:
        // left for blue, right for any other colour.
        if (bombsAlive.size == 1) {
            bomb.setFirst();
            if (bombsAlive.first().getBombColor() == EntityBomb.Color.BLUE)
                level.robot.setToLeft();
            else
                level.robot.setToRight();
        }
    }

    private void gameOver() {
        // Setting the game-over flag first stops the bomb loop in act and Timer.update on later
        // frames.
        BombGame.getInstance().setGameOver();
        BombGame.getInstance().checkArcadeHighScore();
        achievementEngine.newGame();
        if (menu.getScore().getScore() > BombGame.getInstance().getArcadeHighScore())
            BombGame.getInstance().setArcadeHighScore(menu.getScore().getScore());
        bombsAlive.clear();
        bombManager.clear();
        level.robot.setFlying();
        // The score is submitted only while signed in.
        if (BombGame.getInstance().getActionResolver().getSignedInGPGS())
            BombGame.getInstance().getActionResolver().submitArcadeScoreGPGS(menu.getScore().getScore());
        menu.gameOver();
    }

    @Override
    public void render(float delta) {
        draw();
        // While paused nothing moves, and time.pause keeps moving the timer's reference point to
        // now, so the paused span is never subtracted from the clock.
        if (!BombGame.getInstance().isPaused()) {
            act(delta);
        } else
            time.pause();
    }

    @Override
    public Array<EntityBomb> getAliveBomb() {
        return bombsAlive;
    }

    public long getLastBombTime() {
        return lastBombTime;
    }


    @Override
    public void resize(int width, int height) {
        getViewport().update(width, height, true);
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {
        // Replaces the spawn timestamp with the nanoseconds elapsed since the last spawn;
        // setLastBombTime lets a caller store a value back.
        lastBombTime = TimeUtils.nanoTime() - lastBombTime;
        time.pause();
        menu.pause();
    }

    @Override
    public void resume() {
        // Resets the timer's reference to now so the time spent paused is not counted against the
        // clock.
        time.pause();
        menu.resume();
    }

    @Override
    public void levelUp() {
        // Each live bomb's actions are cleared and moveDown starts its fall again.
        Iterator<EntityBomb> ite = getAliveBomb().iterator();
        while (ite.hasNext()) {
            EntityBomb bomb = ite.next();
            bomb.clearActions();
            bomb.moveDown();
        }
    }

    @Override
    public void setMenuIngame() {
        menu.inGame();
    }

    @Override
    public boolean isGameStarted() {
        return howTo.isGameStarted();
    }

    @Override
    public void setLastBombTime(long value) {
        lastBombTime = value;
    }

    @Override
    public ColorBomb getColorBomb() {
        return howTo.getColorBomb();
    }

    @Override
    public ColorMachine getColorMachine() {
        return howTo.getColorMachine();
    }

    @Override
    public float getDuration() {
        // Example: level 1 gives 2 - 0.05 + 0.51 = 2.46; level 10 gives 2 - 0.5 + 0.06 = 1.56.
        return 2f - (0.05f * menu.getScore().getLevel()) + (0.5f + 0.01f * menu.getScore().getLevel()) / menu.getScore().getLevel();
    }

    @Override
    public EntityBombManager getBombManager() {
        return bombManager;
    }

    public Timer getTimer() {
        return time;
    }

    @Override
    public AchievementEngine getAchievementEngine() {
        return achievementEngine;
    }

    @Override
    public Score getScore() {
        return menu.getScore();
    }

    @Override
    public void setNormalShader() {
        getBatch().setShader(normalShader);
    }

    @Override
    public void setBrightnessShader() {
        getBatch().setShader(brightnessShader);
    }
}
