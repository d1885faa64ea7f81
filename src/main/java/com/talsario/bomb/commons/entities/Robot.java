/*
 * Player robot image. It stands idle at the bottom centre, shows a left- or right-facing still,
 * or, once set flying, plays a one-shot flight animation while sliding one unit per draw. setIdle
 * resets all of this and recentres the robot. Flight frames for one direction are flipped copies
 * of the flying atlas, so the atlas regions themselves stay unflipped.
 */
package com.talsario.bomb.commons.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talsario.bomb.BombGame;
import com.talsario.bomb.commons.stages.StageUnit;
import com.talsario.bomb.commons.utils.RessourceLoader;

public class Robot extends Image {
  public static final String TEXTURE_ROBOT_FLYING = "textures/robot_flying.atlas";
  /**
   * Measured in the units that draw adds to elapsedTime, not in seconds.
   */
  private static final float FRAME_DURATION = 15f;
  private State currentside;
  private int frameNbr;
  private float elapsedTime;
  private boolean fly;
  private final Animation<TextureRegion> robotFlyToRightAnim;
  private final Animation<TextureRegion> robotFlyToLeftAnim;
  private final TextureAtlas robotFlyAtlas;

  public Robot() {
    super(BombGame.getInstance().getRessources().getTextureAtlas().findRegion("robot_idle"));
    fly = false;
    currentside = State.IDLE;
    frameNbr = 0;
    elapsedTime = 0;
    setWidth(getPrefWidth());
    setHeight(getPrefHeight());

    final RessourceLoader ressources = BombGame.getInstance().getRessources();
    // Flips the shared atlas region in place, so every draw of robot_left from this atlas shows
    // the flipped image.
    ressources.getTextureAtlas().findRegion("robot_left").flip(true, false);

    robotFlyAtlas = ressources.getTextureAtlas(TEXTURE_ROBOT_FLYING);
    robotFlyToLeftAnim = new Animation(FRAME_DURATION, robotFlyAtlas.getRegions());
    final TextureRegion[] keyFrames = new TextureRegion[robotFlyAtlas.getRegions().size];
    for (int i = 0; i < robotFlyAtlas.getRegions().size; i++) {
      final TextureAtlas.AtlasRegion region = robotFlyAtlas.getRegions().get(i);
      keyFrames[i] = new TextureRegion(region);
      keyFrames[i].flip(true, false);
    }
    robotFlyToRightAnim = new Animation(FRAME_DURATION, keyFrames);

    // Centred horizontally at y 10, using the preferred size set just above.
    super.setPosition(StageUnit.centerX(getWidth()), 10f);
  }

  public void setToLeft() {
    currentside = State.LOOK_LEFT;
  }

  public void setToRight() {
    currentside = State.LOOK_RIGHT;
  }

  public void setIdle() {
    fly = false;
    currentside = State.IDLE;
    elapsedTime = 0;
    frameNbr = 0;
    setX(StageUnit.centerX(getWidth()));
  }

  public void setFlying() {
    fly = true;
  }

  @Override
  public void draw(final Batch batch, final float parentAlpha) {

    float x;
    if (fly) {
      // Time advances by parentAlpha on each draw. With parentAlpha 1, each flight frame lasts 15
      // draws.
      elapsedTime += parentAlpha;
      x = 1f;
      if (State.LOOK_LEFT == currentside) {
        if (robotFlyToRightAnim.isAnimationFinished(elapsedTime)) {
          // Once the non-looping animation has finished, the shift drops to zero, so the robot
          // stops and keeps showing the last frame.
          x = 0;
        }
        // In the LOOK_LEFT state, x grows by one unit per draw with the flipped frames. In any
        // other state, x shrinks with the atlas frames.
        setX(getX() + x);
        final TextureRegion frame = robotFlyToRightAnim.getKeyFrame(elapsedTime, false);
        // The flight frame is drawn 5 units below the actor's y.
        batch.draw(frame, getX(), getY() - 5f);
      } else {
        if (robotFlyToLeftAnim.isAnimationFinished(elapsedTime)) {
          x = 0;
        }
        setX(getX() - x);
        final TextureRegion frame = robotFlyToLeftAnim.getKeyFrame(elapsedTime, false);
        batch.draw(frame, getX(), getY() - 5f);
      }
    } else {
      if (State.LOOK_LEFT == currentside) {
        batch.draw(BombGame.getInstance().getRessources().getTextureAtlas().findRegion("robot_left"), getX(), getY());
      } else if (State.LOOK_RIGHT == currentside) {
        batch.draw(BombGame.getInstance().getRessources().getTextureAtlas().findRegion("robot_right"), getX(), getY());
      } else {
        super.draw(batch, parentAlpha);
      }
    }
  }

  static enum State {
    IDLE, LOOK_LEFT, LOOK_RIGHT, FLY
  }
}
