/*
 * Represents one bomb. init() places it centred with its top at y 384 and starts a scroll down to
 * SCROLL_END_Y. Later calls replace that move with a slide off a side (clearToLeft/clearToRight),
 * a sideways kick and drop (moveLeft/moveRight), or a shrink at the bottom (falldown). Each of
 * these first drops the running actions. The clear and falldown paths set toRemove, which
 * isToRemove() turns into hiding the bomb once its actions end. Hidden bombs are the ones a pool
 * may hand out again. bounds is refreshed every act for hit tests.
 */
package com.talsario.bomb.commons.entities.bomb;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talsario.bomb.BombGame;
import com.talsario.bomb.commons.stages.BombStage;
import com.talsario.bomb.commons.stages.StageUnit;

public class EntityBomb extends Image {
    public final static String NAME = "bomb";

    public final static String BOMB_SOUND_NOK = "sounds/bomb_nok.wav";
    public final static String BOMB_SOUND = "sounds/bomb_ok.wav";

    private final static float SCROLL_END_Y = 256f / 3f;
    private final static float OFFSET = 72f;

    public enum Color {RED,BLUE}

    /**
     * This is the logical colour, fixed at construction. setColor(int) changes only the texture,
     * so getBombColor keeps reporting this value.
     */
    private final Color color;
    private final Rectangle bounds;
    private boolean active = false;
    private boolean isFirst;
    private MoveToAction scroll = new MoveToAction();
    private MoveToAction move = new MoveToAction();
    private MoveByAction kickout = new MoveByAction();
    private MoveByAction dropDown = new MoveByAction();
    private boolean toRemove = false;

    public EntityBomb(Color color) {
        if (color==Color.RED) {
            super.setDrawable(new TextureRegionDrawable(
                    BombGame.getInstance().getRessources().getTextureAtlas()
                            .findRegion("red")));
        }
        else {
            super.setDrawable(new TextureRegionDrawable(
                    BombGame.getInstance().getRessources().getTextureAtlas()
                            .findRegion("blue")));
        }
        super.setWidth(getPrefWidth());
        super.setHeight(getPrefHeight());
        this.color = color;
        this.bounds = new Rectangle();
        // Stays hidden until init() so the pool treats it as free.
        setVisible(false);
    }

    public void init() {
        // A bomb hidden while still in flight, as at a game over, drops its old moves and flags.
        super.clear();
        toRemove = false;
        isFirst = false;
        setPosition(StageUnit.centerX(getWidth()), 384f - getHeight());
        // The start position is stored in the origin, which computeRealDuration reads as the top
        // of the fall.
        setOrigin(getX(),getY());
        scroll.reset();
        move.reset();
        kickout.reset();
        dropDown.reset();
        updateBounds();
        // Nothing has fallen yet, so this scroll gets the full stage duration.
        moveDown();
        setScale(1f);
        active = true;
        setVisible(true);
    }

    public Color getBombColor() { return color; }

    private void updateBounds() {
        bounds.set(getX(), getY(), getWidth(), getHeight());
    }

    public Rectangle getBounds() {
        return bounds;
    }

    private void clear(float x, boolean isOk) {
        if (isOk) {
            BombGame.getInstance().getRessources().playSound(BOMB_SOUND);
        }
        else {
            BombGame.getInstance().getRessources().playSound(BOMB_SOUND_NOK);
        }
        super.clear();
        // The bomb keeps its Y and slides to x in 0.5s. clearToRight passes StageUnit.WIDTH and
        // clearToLeft passes -getWidth(), so it ends beyond either edge.
        move.setPosition(x, getY());
        move.setDuration(0.5f);
        addAction(move);
        toRemove = true;
    }

    public void clearToRight(boolean isOk) {
        clear(StageUnit.WIDTH,isOk);
    }

    public void clearToLeft(boolean isOk) {
        clear(-getWidth(),isOk);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Bounds follow the position the actions set this frame, so hit tests see where the bomb
        // is now.
        updateBounds();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Ending and restarting the batch flushes sprites already queued, so the shader chosen
        // below applies to this bomb alone. The normal shader is restored after drawing.
        batch.end();
        batch.begin();
        if (isFirst) {
            ((BombStage) getStage()).setBrightnessShader();
        }

        super.draw(batch, parentAlpha);

        ((BombStage) getStage()).setNormalShader();
    }

    // Scales the stage duration by the distance still left to travel
    private float computeRealDuration() {
        // Scales duration by the fraction of the fall still left. With a stage duration of 4s and
        // the bomb halfway between origin Y and SCROLL_END_Y, this gives 2s.
        float fallen = getOriginY() - getY();
        float fallHeight = getOriginY() - SCROLL_END_Y;
        return ((BombStage) getStage()).getDuration() * (fallHeight - fallen)/fallHeight;
    }

    public void moveDown() {
        scroll.reset();
        scroll.setPosition(getX(), SCROLL_END_Y);
        scroll.setDuration(computeRealDuration());
        addAction(scroll);
    }

    public void falldown() {
        BombGame.getInstance().getRessources().playSound(BOMB_SOUND_NOK);
        isFirst = false;
        super.clear();
        MoveToAction action = Actions.moveTo(getX(), SCROLL_END_Y, computeRealDuration());
        // This origin only centres the shrink. It must come after the duration above, which reads
        // the origin as the start of the fall.
        setOrigin(getWidth()/2, getWidth()/2);
        ScaleToAction scale = Actions.scaleTo(0.01f,0.01f, 0.2f);
        addAction(Actions.sequence(action,scale));
        toRemove = true;
    }

    public void moveLeft() {
        kickout(-OFFSET);
    }

    public void moveRight() {
        kickout(OFFSET);
    }

    public void setFirst() {
        this.isFirst = true;
    }

    private void kickout(float offset) {
        super.clear();
        // The bomb is kicked 72 units sideways and 36 down in 0.05s, then drops by the stage
        // height over 0.5s. This path does not set toRemove.
        kickout.setAmount(offset, -OFFSET/2);
        kickout.setDuration(0.05f);
        dropDown.setAmount(0, -StageUnit.HEIGHT);
        dropDown.setDuration(0.5f);
        addAction(Actions.sequence(kickout, Actions.parallel(kickout,dropDown)));
    }

    public boolean isToRemove() {
        if (toRemove) {
            // While any action runs, this returns true. The first call after they finish uses the
            // inherited no-argument clear(), hides the bomb so EntityBombManager.next can reuse
            // it, and returns false.
            if (getActions().size==0) {
                clear();
                setVisible(false);
                toRemove = false;
            }
        }
        return toRemove;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Only the flags change; actions and visibility stay as they are.
     */
    public void setUnactive() {
        isFirst = false;
        active = false;
    }

    /**
     * Codes 1 to 4 pick the red, blue, green or purple texture. Any other value keeps the drawable
     * but still resizes to it.
     */
    public void setColor(int color) {
        if (color == 1) { //RED
            setDrawable(new TextureRegionDrawable(
                    BombGame.getInstance().getRessources().getTextureAtlas()
                            .findRegion("red")));
        }
        else if (color == 2) { //BLUE
            setDrawable(new TextureRegionDrawable(
                    BombGame.getInstance().getRessources().getTextureAtlas()
                            .findRegion("blue")));
        }
        else if (color == 3) {
            setDrawable(new TextureRegionDrawable(
                    BombGame.getInstance().getRessources().getTextureAtlas()
                            .findRegion("green")));
        }
        else if (color == 4) {
            setDrawable(new TextureRegionDrawable(
                    BombGame.getInstance().getRessources().getTextureAtlas()
                            .findRegion("purple")));
        }
        setWidth(getPrefWidth());
        setHeight(getPrefHeight());
    }
}
