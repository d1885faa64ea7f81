/*
 * Provides a toggle image that swaps between two engine textures and keeps the choice in static
 * fields shared by every instance. A touch flips isPurple and raises a change flag. init shows the
 * button only past a competitive high score of 299 and otherwise restores the defaults. hasChanged
 * reports each toggle once by clearing the flag as it reads it.
 */
package com.talsario.bomb.commons.buttons;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talsario.bomb.BombGame;

public class ColorMachine extends Image {

	private TextureRegion goldMachine = BombGame.getInstance().getRessources().getTextureAtlas().findRegion("master_engine");
	private TextureRegion purpleMachine = BombGame.getInstance().getRessources().getTextureAtlas().findRegion("classic_engine");
	
	private static boolean isPurple = true;
	/**
	 * Set on each touch; cleared by hasChanged or by init when the unlock score is not met.
	 */
	private static boolean hasChanged = false;

	public ColorMachine() {

		super(BombGame.getInstance().getRessources().getTextureAtlas().findRegion("classic_engine"));
		super.setPosition(200, 148);
		setVisible(false);
		
		// The drawable is the reverse of the state: while isPurple is true the gold region is
		// shown, which is what a tap would switch to.
		if(isPurple){
			this.setDrawable(new TextureRegionDrawable(goldMachine));
		}
		else{
			this.setDrawable(new TextureRegionDrawable(purpleMachine));
		}

		addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Cancelled and answered with false, so the touch stops here and no touchUp
				// follows.
				event.cancel();
				hasChanged = true;
				isPurple = !isPurple;
				if(isPurple){
					setDrawable(new TextureRegionDrawable(goldMachine));
				}
				else{
					setDrawable(new TextureRegionDrawable(purpleMachine));
				}
				// Refits width and height to the swapped region's preferred size.
				setWidth(getPrefWidth());
				setHeight(getPrefHeight());
				return false;
			}
		});
	}
	
	public void init(){
		// Needs a high score of at least 300; a score of 299 hides the button and resets the
		// statics.
		if(BombGame.getInstance().getCompetitiveHighScore()>299){
			setVisible(true);
		}
		else{
			//Default values
			isPurple = true;
			hasChanged = false;
		}
	}
	
	public static boolean isPurple(){
		return isPurple;
	}
	
	public boolean hasChanged(){
		boolean temp = hasChanged;
		if(hasChanged){
			hasChanged = false;
		}
		return temp;
	}

}
