/*
 * Actor that draws the playfield: a static background chosen by arcade or classic mode, the
 * animated top scroll, two side stand animations and two coloured panels. The stands and panels
 * follow the static ColorBomb choice, either blue and red or yellow and green with purple. A
 * separate gold machine image, added to the same parent, is shown unless ColorMachine reports
 * purple. While the game is paused, over or not yet started, act polls the stage's ColorBomb and
 * ColorMachine and rebuilds the visuals when they report a change. Only during active play does
 * act advance elapsedTime, so the animations freeze outside play.
 */
package com.talsario.bomb.commons.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talsario.bomb.BombGame;
import com.talsario.bomb.commons.buttons.ColorBomb;
import com.talsario.bomb.commons.buttons.ColorMachine;
import com.talsario.bomb.commons.stages.BombStage;

public class Background extends Actor {
  private static final float FRAME_DURATION = 0.15f;
  public static final String TEXTURE_TOP_SCROLL = "textures/main_scroll.atlas";
  public static final String TEXTURE_BLUE_SCROLL = "textures/blue_stand.atlas";
  public static final String TEXTURE_RED_SCROLL = "textures/red_stand.atlas";
  public static final String TEXTURE_GREEN_SCROLL = "textures/green_stand.atlas";
  public static final String TEXTURE_YELLOW_SCROLL = "textures/yellow_stand.atlas";
  private float elapsedTime;
  private final TextureRegion background;
  private Animation<TextureRegion> ltAnim;
  private Animation<TextureRegion> rtAnim;
  private final Animation<TextureRegion> topAnim;
  /**
   * Initial panel regions; the constructor replaces both according to the current colour choice.
   */
  private TextureRegion rtPanel = BombGame.getInstance().getRessources().getTextureAtlas().findRegion("red");
  private TextureRegion ltPanel = BombGame.getInstance().getRessources().getTextureAtlas().findRegion("blue");
  private Image goldMachine = new Image(BombGame.getInstance()
      .getRessources().getTextureAtlas().findRegion("gold_engine"));


  /**
   * isArcade selects the background region. parent receives both this actor and the gold machine
   * image.
   */
  public Background(final Group parent, final boolean isArcade) {
    if (isArcade) {
      background = BombGame.getInstance().getRessources().getTextureAtlas().findRegion("background_arcade");
    } else {
      background = BombGame.getInstance().getRessources().getTextureAtlas().findRegion("background_classic");
    }

    if (ColorBomb.isBlueRed()) {
      final TextureAtlas ltAtlas = BombGame.getInstance().getRessources().getTextureAtlas(TEXTURE_BLUE_SCROLL);
      final TextureAtlas rtAtlas = BombGame.getInstance().getRessources().getTextureAtlas(TEXTURE_RED_SCROLL);
      ltAnim = new Animation(FRAME_DURATION, ltAtlas.getRegions());
      rtAnim = new Animation(FRAME_DURATION, rtAtlas.getRegions());
      rtPanel = BombGame.getInstance().getRessources().getTextureAtlas().findRegion("red");
      ltPanel = BombGame.getInstance().getRessources().getTextureAtlas().findRegion("blue");
    } else {
      final TextureAtlas ltAtlas = BombGame.getInstance().getRessources().getTextureAtlas(TEXTURE_YELLOW_SCROLL);
      final TextureAtlas rtAtlas = BombGame.getInstance().getRessources().getTextureAtlas(TEXTURE_GREEN_SCROLL);
      ltAnim = new Animation(FRAME_DURATION, ltAtlas.getRegions());
      rtAnim = new Animation(FRAME_DURATION, rtAtlas.getRegions());
      rtPanel = BombGame.getInstance().getRessources().getTextureAtlas().findRegion("green");
      ltPanel = BombGame.getInstance().getRessources().getTextureAtlas().findRegion("purple");
    }
    // Added before goldMachine, so the machine, as a later sibling, is drawn on top of this
    // background.
    parent.addActor(this);

    final TextureAtlas topAtlas = BombGame.getInstance().getRessources().getTextureAtlas(TEXTURE_TOP_SCROLL);
    topAnim = new Animation(FRAME_DURATION, topAtlas.getRegions());
    
    // Hidden first and then shown only when the machine colour is not purple. act reapplies the
    // same rule on each reported change.
    goldMachine.setVisible(false);
    goldMachine.setPosition(0, 415);
    parent.addActor(goldMachine);
    if (!ColorMachine.isPurple()) {
      goldMachine.setVisible(true);
    }
  }

  @Override
  public void draw(final Batch batch, final float parentAlpha) {
    super.draw(batch, parentAlpha);
    // Drawing order sets the layering: background first, then the top scroll and stands, then the
    // panels over them.
    batch.draw(background, 0, 0);

    batch.draw(topAnim.getKeyFrame(elapsedTime, true), 114, 127);
    batch.draw(ltAnim.getKeyFrame(elapsedTime, true), 0, 16);
    batch.draw(rtAnim.getKeyFrame(elapsedTime, true), 154, 16);

    batch.draw(rtPanel, 231, 61);
    batch.draw(ltPanel, 15, 61);
  }

  @Override
  public void act(final float delta) {
    super.act(delta);
    // Requires the stage to be a BombStage. Outside active play the colours may still change, so
    // they are refreshed here. elapsedTime stays put, so the animations resume from the same frame
    // when play starts.
    if (BombGame.getInstance().isPaused() || BombGame.getInstance().isGameOver()
        || !((BombStage) getStage()).isGameStarted()) {
      final ColorBomb colorBomb = ((BombStage) getStage()).getColorBomb();
      // Animations and panels are rebuilt only when the selector reports a change, not on every
      // frame.
      if (colorBomb.hasChanged()) {
        if (ColorBomb.isBlueRed()) {
          final TextureAtlas ltAtlas = BombGame.getInstance().getRessources().getTextureAtlas(TEXTURE_BLUE_SCROLL);
          final TextureAtlas rtAtlas = BombGame.getInstance().getRessources().getTextureAtlas(TEXTURE_RED_SCROLL);
          ltAnim = new Animation(FRAME_DURATION, ltAtlas.getRegions());
          rtAnim = new Animation(FRAME_DURATION, rtAtlas.getRegions());

          rtPanel = BombGame.getInstance().getRessources().getTextureAtlas().findRegion("red");
          ltPanel = BombGame.getInstance().getRessources().getTextureAtlas().findRegion("blue");
        } else {
          final TextureAtlas ltAtlas = BombGame.getInstance().getRessources().getTextureAtlas(TEXTURE_YELLOW_SCROLL);
          final TextureAtlas rtAtlas = BombGame.getInstance().getRessources().getTextureAtlas(TEXTURE_GREEN_SCROLL);
          ltAnim = new Animation(FRAME_DURATION, ltAtlas.getRegions());
          rtAnim = new Animation(FRAME_DURATION, rtAtlas.getRegions());

          rtPanel = BombGame.getInstance().getRessources().getTextureAtlas().findRegion("green");
          ltPanel = BombGame.getInstance().getRessources().getTextureAtlas().findRegion("purple");
        }
      }
      
      final ColorMachine colorMachine = ((BombStage) getStage()).getColorMachine();
      if (colorMachine.hasChanged()) {
        if (ColorMachine.isPurple()) {
          goldMachine.setVisible(false);
        } else {
          goldMachine.setVisible(true);
        }
      }
      
    } else {
      elapsedTime += delta; // Accumulate elapsed animation time
    }
  }
}
