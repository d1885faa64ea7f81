/*
 * Overlay that switches between an intro state, in-game buttons with the score, and a game-over
 * button set. It remembers the state so that pause and resume can restore it. pause acts only
 * during play. resume reapplies the saved state: during play it keeps the game paused, otherwise
 * it clears the pause.
 */
package com.talsario.bomb.commons.entities;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.talsario.bomb.BombGame;
import com.talsario.bomb.commons.buttons.Achievement;
import com.talsario.bomb.commons.buttons.Lead;
import com.talsario.bomb.commons.buttons.Mute;
import com.talsario.bomb.commons.buttons.Pause;
import com.talsario.bomb.commons.buttons.Retry;
import com.talsario.bomb.commons.buttons.Share;
import com.talsario.bomb.commons.score.Score;

public class Menu extends Group {

  private enum State {
    INIT, INGAME, GAMEOVER
  }

  private State state;
  private final Group inGameMenu = new Group();
  private final Group gameOverMenu = new Group();
  private boolean arcade;
  private Score score;

  public Menu(final boolean arcade) {
    this.arcade = arcade;

    setVisible(true);

    inGameMenu.setVisible(false);
    inGameMenu.addActor(new Pause());
    inGameMenu.addActor(new Mute());
    // Score receives this group and the arcade flag. init resets it, and gameOver hands it the
    // game-over buttons.
    score = new Score(this, arcade);
    addActor(inGameMenu);

    gameOverMenu.setVisible(false);
    gameOverMenu.addActor(new Retry(arcade));
    gameOverMenu.addActor(new Share(gameOverMenu, arcade));
    gameOverMenu.addActor(new Lead(arcade));
    gameOverMenu.addActor(new com.talsario.bomb.commons.buttons.Menu());
    // The achievement button is added only in classic, non-arcade mode.
    if (!arcade) {
      gameOverMenu.addActor(new Achievement());
    }
    addActor(gameOverMenu);
  }

  public void init() {
    state = State.INIT;
    inGameMenu.setVisible(true);
    gameOverMenu.setVisible(false);
    score.setVisible(false);
    score.init();
  }

  public void inGame() {
    state = State.INGAME;
    inGameMenu.setVisible(true);
    gameOverMenu.setVisible(false);
    score.setVisible(true);
  }

  public void gameOver() {
    state = State.GAMEOVER;
    inGameMenu.setVisible(false);
    score.gameOver(gameOverMenu, arcade);
  }

  public Score getScore() {
    return score;
  }

  public void pause() {
    if (state == State.INGAME) {
      BombGame.getInstance().setPaused(true);
      Pause.realPause = true;
    }
  }

  public void resume() {
    if (state == State.INIT) {
      init();
      Pause.realPause = false;
      BombGame.getInstance().setPaused(false);
    } else if (state == State.INGAME) {
      inGame();
      Pause.realPause = true;
      BombGame.getInstance().setPaused(true);
    } else {
      gameOver();
      Pause.realPause = false;
      BombGame.getInstance().setPaused(false);
    }
  }
}
