/*
 * Shows a menu image centered horizontally at y 100 that rebuilds the game's stages via
 * createStages as soon as it is pressed.
 */
package com.talsario.bomb.commons.buttons;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talsario.bomb.BombGame;
import com.talsario.bomb.commons.stages.StageUnit;

public class Menu extends Image {
	
	public Menu() { 
		
		super(BombGame.getInstance().getRessources().getTextureAtlas().findRegion("button_menu"));
		
		this.setPosition(StageUnit.centerX(getWidth()), 100); 
		
		addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Acts on touchDown itself, with no press dip and no wait for release.
				BombGame.getInstance().createStages();
				return true;
			}
        });
		
		setVisible(true); 
	}
}
