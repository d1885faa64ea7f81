/*
 * Runs the competitive game screen as a scene2d Stage. It layers the level, bombs, menu and
 * overlays, spawns bombs on a randomized timer that shortens as the score level rises, and checks
 * each frame whether a bomb has landed on the correct side. render draws and then calls act unless
 * the game is paused, and act does game work only once the how-to overlay reports that the game
 * has started. Landings, restarts and losses are forwarded to a CompetitiveAchievement. gameOver
 * ends the round, updates the local high score and submits the score to Play Games when signed in.
 */
package com.talsario.bomb.competitive.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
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
import com.talsario.bomb.commons.entities.Explosion;
import com.talsario.bomb.commons.entities.HowToPlay;
import com.talsario.bomb.commons.entities.Level;
import com.talsario.bomb.commons.entities.Menu;
import com.talsario.bomb.commons.entities.Warning;
import com.talsario.bomb.commons.entities.bomb.EntityBomb;
import com.talsario.bomb.commons.entities.bomb.EntityBombManager;
import com.talsario.bomb.commons.score.Score;
import com.talsario.bomb.commons.stages.BombStage;
import com.talsario.bomb.commons.stages.StageUnit;
import com.talsario.bomb.commons.utils.AchievementEngine;
import com.talsario.bomb.commons.utils.StageEventListener;

import java.util.Iterator;

public class CompetitiveBombStage extends Stage implements BombStage {
    public static final String NAME = "power-bot";

    /**
     * Base spawn interval in nanoseconds (200 ms), reduced by STEP_GENERATE_BOMB (7 ms) per score
     * level; act randomizes it.
     */
    private static final long ORIGIN_GENERATE_BOMB = 200000000;
    private static final long STEP_GENERATE_BOMB = 7000000;
    public static final float Y_BEGIN = 384;

    /**
     * A bomb whose y drops below Y_END is snapped to it and treated as landed.
     */
    public static final float Y_END = 34;

    /**
     * Static, rebuilt on each initStage and swapped onto the stage batch by setNormalShader and
     * setBrightnessShader.
     */
    private static ShaderProgram brightnessShader;
    private static ShaderProgram normalShader;

    /**
     * Nanosecond timestamp of the last spawn. A value of 0 means no spawn yet this round, and
     * pause stores an elapsed duration here instead.
     */
    private long lastBombTime = 0;

    private Warning warning = new Warning();

    /**
     * Bombs spawned this round, in spawn order; gameOver and initStage empty it.
     */
    private final Array<EntityBomb> bombsAlive = new Array<>();

    /**
     * Two bombs overlapping this rectangle in the same frame end the game.
     */
    private final Rectangle warningZone = new Rectangle(126, 84, 36, 18);

    private HowToPlay howTo = new HowToPlay();

    private final Explosion explosion = new Explosion();

    private final Group bombs = new Group();

    private final CompetitiveAchievement achievementEngine = new CompetitiveAchievement();

    private final EntityBombManager bombManager = new EntityBombManager(20, bombs);

    private final Level level = new Level(false);
    private final Menu menu = new Menu(false);

    public CompetitiveBombStage() {
        super(new StretchViewport(StageUnit.WIDTH, StageUnit.HEIGHT));

        // scene2d draws actors in the order they are added, so this sequence sets the layering:
        // level at the back, then explosion, bombs, engine and robot, with menu, how-to and
        // warning on top.
        addActor(level);

        addActor(explosion);

        addActor(bombs);

        addActor(level.topEngine);

        addActor(level.robot);

        addListener(new StageEventListener(level.robot));

        addActor(menu);

        addActor(howTo);

        addActor(warning);

        initStage();
    }

    @Override
    public void initStage() {
        explosion.setVisible(false);

        menu.init();

        bombsAlive.clear();

        howTo.init();

        level.topRobot.reset();

        level.robot.setIdle();

        // Resetting to 0 lets act re-arm the one-second delay before the first bomb of the next
        // round.
        lastBombTime = 0;

        vertexShader = Gdx.files.internal("shaders/vertex.glsl").readString();

        fragmentShader = Gdx.files.internal("shaders/fragment.glsl").readString();

        brightnessShader = new ShaderProgram(vertexShader, fragmentShader);

        normalShader = SpriteBatch.createDefaultShader();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (howTo.isGameStarted()) {
            // On the first started frame the reference is set one second ahead, so the elapsed
            // time stays negative and no bomb spawns for at least a second.
            if (lastBombTime == 0)
                lastBombTime = TimeUtils.nanoTime() + 1000000000;

            Iterator<Actor> iter = bombs.getChildren().iterator();

            // Set by the first bomb found in the warning zone this frame; a second bomb there
            // triggers the terrorist game over.
            boolean bombOnTheExtractZone = false;

            while (iter.hasNext()) {
                EntityBomb bomb = (EntityBomb) iter.next();

                // Skips bombs marked for removal or hidden, and stops all checks once the game is
                // over.
                if (!bomb.isToRemove() && !BombGame.getInstance().isGameOver() && bomb.isVisible()) {
                    // check extract zone
                    if (bomb.getBounds().overlaps(warningZone)) {
                        if (bombOnTheExtractZone) {
                            achievementEngine.terrorist();

                            gameOver(bomb);
                            break;
                        }

                        bombOnTheExtractZone = true;
                    }

                    // check end zone
                    if (bomb.getY() < Y_END) {
                        // check if it's the right zone
                        bomb.setY(Y_END);

                        // Blue must land at x <= 144 and red at x >= 144, so exactly 144 is
                        // accepted for both. A wrong side ends the game before newBomb is reached.
                        if (bomb.getBombColor() == EntityBomb.Color.BLUE) {
                            if (bomb.getX() > 144) {
                                gameOver(bomb);
                                break;
                            } else {
                                bomb.clearToLeft(true);

                                menu.getScore().scoreBlueUp();
                            }
                        } else if (bomb.getBombColor() == EntityBomb.Color.RED) {
                            if (bomb.getX() < 144) {
                                gameOver(bomb);
                                break;
                            } else {
                                bomb.clearToRight(true);

                                menu.getScore().scoreRedUp();
                            }
                        }

                        // Reached for every landed bomb that did not end the game, including
                        // colors other than blue and red, which add no score.
                        achievementEngine.newBomb(bomb.getBombColor());
                    }
                }
            }

            // Example: level 0 gives 200,000,000 ns and level 10 gives 130,000,000 ns.
            long genTime = ORIGIN_GENERATE_BOMB - STEP_GENERATE_BOMB * menu.getScore().getLevel();

            warning.update(menu.getScore().getScore(), bombsAlive.size);

            // Spawns once the time since the last bomb exceeds a random value between warningTime
            // + 1.5×genTime and warningTime + 3×genTime. At level 0 that is the warning time plus
            // 300 to 600 ms. The bound is redrawn every frame.
            if (TimeUtils.nanoTime() - lastBombTime > MathUtils.random(warning.getWarningTime() + genTime * 1.5f,
                    warning.getWarningTime() + genTime * 3) && !BombGame.getInstance().isGameOver()) {

                warning.init();

                spawnBomb();
            }
        }
    }

    private void spawnBomb() {
        EntityBomb bomb = bombManager.next();

        bombsAlive.add(bomb);

        // Spawn timestamp; the next interval in act is measured from here.
        lastBombTime = TimeUtils.nanoTime();

        // When this is the only alive bomb, it is marked first and the robot turns toward its
        // target side: left for blue, right for any other color.
        if (bombsAlive.size == 1) {
            bomb.setFirst();

            if (bombsAlive.first().getBombColor() == EntityBomb.Color.BLUE) {
                level.robot.setToLeft();
            } else {
                level.robot.setToRight();
            }
        }
    }

    private void gameOver(EntityBomb bomb) {
        warning.gameOver();

        // newGame runs before endOfGame clears the per-game counters.
        achievementEngine.newGame();

        BombGame.getInstance().setGameOver();

        BombGame.getInstance().checkCompetitiveHighScore();

        // The local high score is raised only when this round's score is strictly greater.
        if (menu.getScore().getScore() > BombGame.getInstance().getCompetitiveHighScore()) {
            BombGame.getInstance().setCompetitiveHighScore(menu.getScore().getScore());
        }

        bombsAlive.clear();

        bombManager.clear();

        level.robot.setFlying();

        achievementEngine.endOfGame();

        if (BombGame.getInstance().getActionResolver().getSignedInGPGS()) {
            BombGame.getInstance().getActionResolver().submitCompetitiveScoreGPGS(menu.getScore().getScore());
        }

        // The explosion is shown at the losing bomb, and the menu switches to its game-over state
        // last, after the round state is cleared.
        explosion.setVisible(bomb);

        menu.gameOver();
    }

    @Override
    public void render(float delta) {
        // Draws before acting, so each frame shows the state from the previous update. act is
        // skipped while the game is paused, which freezes bombs and spawning.
        Gdx.gl.glClearColor(0, 0, 0, 1);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        draw();

        if (!BombGame.getInstance().isPaused()) {
            act(delta);
        }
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
        // The third argument centers the camera so the stretched stage fills the window.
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
        // Turns the stored timestamp into the time elapsed since the last spawn. resume here does
        // not convert it back; setLastBombTime is the setter for that value.
        lastBombTime = TimeUtils.nanoTime() - lastBombTime;

        menu.pause();
    }

    @Override
    public void resume() {
        menu.resume();
    }

    @Override
    public void levelUp() {
        Iterator<EntityBomb> ite = getAliveBomb().iterator();

        while (ite.hasNext()) {
            EntityBomb bomb = ite.next();

            // Each bomb drops its running actions before moveDown, so its old movement does not
            // run alongside the new one.
            bomb.clearActions();

            bomb.moveDown();
        }
    }

    @Override
    public AchievementEngine getAchievementEngine() {
        return achievementEngine;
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

    /**
     * Shader sources, read from internal files by initStage.
     */
    private static String vertexShader;
    private static String fragmentShader;

    @Override
    public float getDuration() {
        // Falls by 0.05 per level and adds (0.5 + 0.01·level)/level. Level 1 gives 1.55 + 0.51 =
        // 2.06, and level 2 gives 1.5 + 0.26 = 1.76.
        return 1.6f - 0.05f * menu.getScore().getLevel() + (0.5f + 0.01f * menu.getScore().getLevel()) / menu.getScore().getLevel();
    }

    @Override
    public EntityBombManager getBombManager() {
        return bombManager;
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
