/*
 * Intro overlay group that slides a how-to panel in from the left and drops a title panel with an
 * elastic bounce, then waits for a touch anywhere on the stage to start play. init must be called
 * to run each intro, because it resets positions and rebuilds the actions. The colour selectors
 * are initialised and the stage listener attached only after the title lands, so earlier touches
 * start nothing. That touch slides both panels out, switches the stage menu to in-game, hands the
 * chosen bomb colours to the bomb manager, hides the selectors and sets the flag read through
 * isGameStarted.
 */
package com.talsario.bomb.commons.entities;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talsario.bomb.BombGame;
import com.talsario.bomb.commons.buttons.ColorBomb;
import com.talsario.bomb.commons.buttons.ColorMachine;
import com.talsario.bomb.commons.entities.bomb.EntityBombManager;
import com.talsario.bomb.commons.stages.BombStage;
import com.talsario.bomb.commons.stages.StageUnit;

public class HowToPlay extends Group {
  /**
   * Volatile, so a read from another thread sees the value set by the touch listener.
   */
  private volatile boolean gamestarted = false;
  private SequenceAction actionInPowerPanic;
  private Action actionOutPowerPanic;
  private Action actionOutHowTo;
  private Action actionInHowTo;
  private ColorBomb colorBomb = new ColorBomb();
  private ColorMachine colorMachine = new ColorMachine();
  /**
   * Removes itself from the stage on the first touch, so each intro starts the game once.
   * Returning false means the listener claims no touch and receives no touchUp or drag for it.
   */
  private InputListener listenerStage = new InputListener() {
    @Override
    public boolean touchDown(final InputEvent event, final float x, final float y, int pointer, int button) {
      howTo.clearActions();
      powerPanic.clearActions();
      powerPanic.addAction(actionOutPowerPanic);
      howTo.addAction(actionOutHowTo);
      ((BombStage) getStage()).setMenuIngame();
      getStage().removeListener(listenerStage);
      final EntityBombManager bombManager = ((BombStage) getStage()).getBombManager();
      bombManager.setColors(ColorBomb.isBlueRed());
      colorBomb.setVisible(false);
      colorMachine.setVisible(false);
      gamestarted = true;
      return false;
    }
  };
  private Image howTo = new Image(BombGame.getInstance().getRessources()
      .getTextureAtlas().findRegion("howto"));
  private Image powerPanic = new Image(BombGame.getInstance().getRessources()
      .getTextureAtlas().findRegion("powerpanic"));

  public HowToPlay() {
    setPosition(StageUnit.centerX(howTo.getWidth()), 191f);
    addActor(howTo);
    addActor(powerPanic);
    addActor(colorBomb);
    addActor(colorMachine);

    powerPanic.setPosition(40, 546);
    howTo.setPosition(-StageUnit.WIDTH, 0);
  }

  public void init() {

    // clear drops pending actions and listeners on the two panels, so a rerun does not continue an
    // old slide.
    howTo.clear();
    powerPanic.clear();
    setPosition(StageUnit.centerX(howTo.getWidth()), 191f);
    gamestarted = false;

    powerPanic.setPosition(40, 546);
    howTo.setPosition(-StageUnit.WIDTH, 0);

    initActions();

    howTo.addAction(actionInHowTo);
    powerPanic.addAction(actionInPowerPanic);
  }

  public boolean isGameStarted() {
    return gamestarted;
  }

  private void initActions() {
    if (actionInPowerPanic != null) {
      actionInPowerPanic.reset();
    }
    if (actionOutPowerPanic != null) {
      actionOutPowerPanic.reset();
    }
    if (actionInHowTo != null) {
      actionInHowTo.reset();
    }
    if (actionOutHowTo != null) {
      actionOutHowTo.reset();
    }

    // Positions are relative to this group, so -StageUnit.WIDTH puts the how-to panel a full stage
    // width left of the group's origin.
    actionOutHowTo = Actions.moveTo(-StageUnit.WIDTH, 0, 0.5f, Interpolation.exp10Out);
    actionInHowTo = Actions.moveTo(0, 0, 0.5f, Interpolation.exp5In);
    actionOutPowerPanic = Actions.moveTo(40, 546, 0.5f);
    actionInPowerPanic = Actions.sequence(Actions.moveTo(40, 72, 0.5f, Interpolation.elasticOut),
        Actions.run(new Runnable() {
          @Override
          public void run() {
            colorBomb.init();
            colorMachine.init();
            howTo.getStage().addListener(listenerStage);

          }
        }));
  }

  public ColorBomb getColorBomb() {
    return colorBomb;
  }

  public ColorMachine getColorMachine() {
    return colorMachine;
  }
}
