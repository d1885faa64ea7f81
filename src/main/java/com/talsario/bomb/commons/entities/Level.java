/*
 * Group that layers a Background, which adds itself and its gold machine to this group, under the
 * top robot and the player robot. The engine image is only created and positioned here.
 */
package com.talsario.bomb.commons.entities;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talsario.bomb.BombGame;

public class Level extends Group {
  private final Background background;
  public final TopRobot topRobot;
  public final Robot robot;
  public final Image topEngine;

  public Level(final boolean isArcade) {
    background = new Background(this, isArcade);
    

    topRobot = new TopRobot();
    robot = new Robot();
    
    addActor(topRobot);
    addActor(robot);
    
    topEngine = new Image(BombGame.getInstance()
        .getRessources().getTextureAtlas().findRegion("engine"));
    topEngine.setPosition(102, 345);
  }
}
