/*
 * Drives the robot shown at y 416. It shows a static idle image until the stage reports the game
 * has started, then walks back and forth between MIN_X and MAX_X while a looping run animation
 * replaces the idle image. act() moves it with queued MoveToActions and sets animWay at each
 * bound. draw() reads playing and animWay to choose what to draw. reset() puts the robot back on
 * the idle image at INIT_X for the next game.
 */
package com.talsario.bomb.commons.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talsario.bomb.BombGame;
import com.talsario.bomb.commons.stages.BombStage;

public class TopRobot extends Image {
    public final static String TEXTURE_ROBOT_PANIC = "textures/robot_panic.atlas";

    private final static float FRAME_DURATION = 5f;
    private final static float INIT_X = 96f;
    private final static float MIN_X = 20f;
    private final static float MAX_X = 227f;

    // Animation
    private final Animation<TextureRegion> animToLeft;
    private final Animation<TextureRegion> animToRight;
    private float elapsedTime;
    private Robot.State animWay;
    private boolean playing;

    public TopRobot() {
        super(BombGame.getInstance().getRessources().getTextureAtlas()
                .findRegion("robot_top_idle"));
        setPosition(INIT_X,416f);
        TextureAtlas robotAtlas =
                BombGame.getInstance().getRessources().getTextureAtlas(TEXTURE_ROBOT_PANIC);
        // The left-facing run uses the atlas frames as they are, each held for 10 time units.
        animToLeft = new Animation(10f, robotAtlas.getRegions());
        // Mirrored frames for running to the right
        TextureRegion[] keyFrames = new TextureRegion[robotAtlas.getRegions().size];
        for (int i=0; i<robotAtlas.getRegions().size ; i++) {
            TextureAtlas.AtlasRegion region = robotAtlas.getRegions().get(i);
            // Each frame is copied before flipping, so animToLeft keeps its unflipped regions.
            keyFrames[i] =  new TextureRegion(region);
            keyFrames[i].flip(true,false);
        }
        animToRight = new Animation(10f, keyFrames);
        reset();
    }

    public void reset() {
        elapsedTime = 0f;
        playing = false;
        animWay = Robot.State.LOOK_RIGHT;
        setX(INIT_X);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (playing) {
            if (!BombGame.getInstance().isPaused() && !BombGame.getInstance().isGameOver()) {
                // Time advances only while the game is neither paused nor over, so the robot
                // freezes on its current frame.
                elapsedTime += parentAlpha;
            }
            TextureRegion frame;
            // LOOK_RIGHT selects the flipped frames; any other state draws the atlas frames as
            // they are.
            if (animWay==Robot.State.LOOK_RIGHT) {
                frame = animToRight.getKeyFrame(elapsedTime, true);
            }
            else {
                frame = animToLeft.getKeyFrame(elapsedTime, true);
            }
            batch.draw(frame, getX(), getY());
        }
        else {
            super.draw(batch, parentAlpha);
        }
    }

    @Override
    public void act(float delta) {
        if (BombGame.getInstance().isPaused()) {
            // The current move is kept, frozen, and goes on from where it stood on resume.
            return;
        }
        super.act(delta);

        if (BombGame.getInstance().isGameOver()) {
            // Game over drops the current move; reset() puts the robot back for the next game.
            clearActions();
        }
        else if (((BombStage)getStage()).isGameStarted()){
            // The first started frame switches to the animation and sends the robot from INIT_X to
            // MAX_X, 131 units in 2.5s. Later legs cover the full 207 units between the bounds in
            // 5s.
            if (!playing) {
                playing = true;
                MoveToAction action = new MoveToAction();
                action.setPosition(MAX_X, getY());
                action.setDuration(2.5f);
                addAction(action);
            }

            // A bound is matched only on the frame where the last move left the robot exactly on
            // it. The new move shifts X on the next act, so each bound queues one move.
            if (getX() == MIN_X) {
                runToRight();
            }
            else if (getX() == MAX_X) {
                runToLeft();
            }
        }
    }

    private void runToRight() {
        animWay = Robot.State.LOOK_RIGHT;
        MoveToAction action = new MoveToAction();
        action.setPosition(MAX_X, getY());
        action.setDuration(5.0f);
        addAction(action);
    }

    private void runToLeft() {
        animWay = Robot.State.LOOK_LEFT;
        MoveToAction action = new MoveToAction();
        action.setPosition(MIN_X, getY());
        action.setDuration(5.0f);
        addAction(action);
    }
}
