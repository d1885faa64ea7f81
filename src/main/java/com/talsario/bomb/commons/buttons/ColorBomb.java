/*
 * Provides a toggle image that swaps between two bomb-color textures and keeps the choice in
 * static fields shared by every instance. A touch flips the choice and raises a change flag. init
 * shows the button only past a competitive high score of 99 and otherwise resets both statics to
 * their defaults. hasChanged reads the flag and clears it, so each toggle is reported once.
 */
package com.talsario.bomb.commons.buttons;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talsario.bomb.BombGame;

public class ColorBomb extends Image {

	private TextureRegion blueRed = BombGame.getInstance().getRessources().getTextureAtlas().findRegion("button_bomb_bluered");
	private TextureRegion greenPurple = BombGame.getInstance().getRessources().getTextureAtlas().findRegion("button_bomb_greenpurple");
	
	private static boolean isBlueRed = true;
	/**
	 * Set by a touch and cleared only by hasChanged or by init below the score threshold.
	 */
	private static boolean hasChanged = false;

	public ColorBomb() {

		super(BombGame.getInstance().getRessources().getTextureAtlas().findRegion("button_bomb_bluered"));
		super.setPosition(200, 200);
		setVisible(false);
		
		// The drawable is the opposite of the stored state, so the picture always shows the pair
		// that a tap would select: greenPurple while isBlueRed is true.
		if(isBlueRed){
			this.setDrawable(new TextureRegionDrawable(greenPurple));
		}
		else{
			this.setDrawable(new TextureRegionDrawable(blueRed));
		}

		addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Cancelling stops the touch from going further, and returning false means this
				// listener gets no touchUp for it.
				event.cancel();
				hasChanged = true;
				isBlueRed = !isBlueRed;
				if(isBlueRed){
					setDrawable(new TextureRegionDrawable(greenPurple));
				}
				else{
					setDrawable(new TextureRegionDrawable(blueRed));
				}
				// Resizes to the new texture's preferred size in case the two regions differ.
				setWidth(getPrefWidth());
				setHeight(getPrefHeight());
				return false;
			}
		});
	}
	
	public void init(){
		// A high score of 100 or more unlocks the button; 99 still hides it and resets the choice.
		if(BombGame.getInstance().getCompetitiveHighScore()>99){
			setVisible(true);
		}
		else{
			//Default values
			isBlueRed = true;
			hasChanged = false;
		}
	}
	
	public static boolean isBlueRed(){
		return isBlueRed;
	}
	
	public boolean hasChanged(){
		// For example, after one toggle the first call returns true and the next returns false
		// until another touch.
		boolean temp = hasChanged;
		if(hasChanged){
			hasChanged = false;
		}
		return temp;
	}

}
