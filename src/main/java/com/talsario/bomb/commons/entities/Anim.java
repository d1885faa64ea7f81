/*
 * Plays three looping sprite animations at fixed stage positions: a top scroll and blue and red
 * side stands. draw picks each one's current frame from elapsedTime, and act advances elapsedTime
 * by the frame delta, so the loops move only while the group is acted on. The constructor also
 * builds left and right variants of the robot panic animation, with the right one made from
 * flipped copies of the panic atlas frames.
 */
package com.talsario.bomb.commons.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.talsario.bomb.BombGame;

public class Anim extends Group {
  public static final String TEXTURE_TOP_SCROLL = "textures/main_scroll.atlas";
  public static final String TEXTURE_BLUE_SCROLL = "textures/blue_stand.atlas";
  public static final String TEXTURE_RED_SCROLL = "textures/red_stand.atlas";
  public static final String TEXTURE_GREEN_SCROLL = "textures/green_stand.atlas";
  public static final String TEXTURE_YELLOW_SCROLL = "textures/yellow_stand.atlas";
  public static final String TEXTURE_ROBOT_PANIC = "textures/robot_panic.atlas";
  /**
   * Seconds each frame is shown. With 0.15, an elapsedTime of 0.5 falls in frame 3 (0.5 / 0.15 ≈
   * 3.3), taken modulo the frame count because playback loops.
   */
  private static final float FRAME_DURATION = 0.15f;
  private Animation<TextureRegion> ltAnim;
  private Animation<TextureRegion> rtAnim;
  private Animation<TextureRegion> topAnim;
  private float elapsedTime;
  private Animation<TextureRegion> animToLeft;
  private Animation<TextureRegion> animToRight;

  public Anim() {
    ltAnim = new Animation(FRAME_DURATION, 
        BombGame.getInstance().getRessources().getTextureAtlas(TEXTURE_BLUE_SCROLL).getRegions());
    rtAnim = new Animation(FRAME_DURATION, 
        BombGame.getInstance().getRessources().getTextureAtlas(TEXTURE_RED_SCROLL).getRegions());

    topAnim = new Animation(FRAME_DURATION, 
        BombGame.getInstance().getRessources().getTextureAtlas(TEXTURE_TOP_SCROLL).getRegions());

    animToLeft = new Animation(0.3f, 
        BombGame.getInstance().getRessources().getTextureAtlas(TEXTURE_ROBOT_PANIC).getRegions());

    // Each region is copied before flipping, so the atlas's own regions stay unflipped for
    // animToLeft and any other user.
    final TextureRegion[] keyFrames = new TextureRegion[ BombGame.getInstance().getRessources()
        .getTextureAtlas(TEXTURE_ROBOT_PANIC).getRegions().size];
    for (int i = 0; i <  BombGame.getInstance().getRessources().getTextureAtlas(TEXTURE_ROBOT_PANIC)
        .getRegions().size; i++) {
      final TextureAtlas.AtlasRegion region =  BombGame.getInstance().getRessources().
          getTextureAtlas(TEXTURE_ROBOT_PANIC).getRegions().get(i);
      keyFrames[i] = new TextureRegion(region);
      keyFrames[i].flip(true, false);
    }
    animToRight = new Animation(0.3f, keyFrames);
  }
  
  @Override
  public void draw(Batch batch, float parentAlpha) {
    super.draw(batch, parentAlpha);

    // The group's children draw first, then the three animation frames over them at absolute
    // coordinates. The looping flag wraps the frame index once elapsedTime passes the last frame.
    batch.draw(topAnim.getKeyFrame(elapsedTime, true), 114, 127);
    batch.draw(ltAnim.getKeyFrame(elapsedTime, true), 0, 16);
    batch.draw(rtAnim.getKeyFrame(elapsedTime, true), 154, 16);
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    elapsedTime += delta; // Accumulate elapsed animation time
  }
}
