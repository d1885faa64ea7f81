/*
 * Explosion image that, when shown for a bomb, centres itself horizontally on the bomb, aligns its
 * bottom with the bomb's and plays the explosion sound.
 */
package com.talsario.bomb.commons.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talsario.bomb.BombGame;
import com.talsario.bomb.commons.entities.bomb.EntityBomb;

public class Explosion extends Image {
  public static final String EXPLOSION_SOUND = "sounds/explosion.wav";

  public Explosion() {
    super(new TextureRegion(BombGame.getInstance().getRessources()
        .getTextureAtlas().findRegion("explosion")));
  }

  public void setVisible(final EntityBomb entityBomb) {

    // For example, a 100-wide explosion over a 40-wide bomb at x 200 is placed at 200 - (100 - 40)
    // / 2 = 170.
    float x = entityBomb.getX() - (getWidth() - entityBomb.getWidth()) / 2.0f;
    final float y = entityBomb.getY();
    setPosition(x, y);

    setVisible(true);

    BombGame.getInstance().getRessources().playSound(EXPLOSION_SOUND);
  }
}
