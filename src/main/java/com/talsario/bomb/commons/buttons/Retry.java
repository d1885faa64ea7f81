/*
 * Shows a retry image that dips two units while held. On release it restarts the achievement
 * engine, counts a game, shows a popup and clears the score of the Menu that holds it.
 */
package com.talsario.bomb.commons.buttons;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talsario.bomb.BombGame;
import com.talsario.bomb.commons.stages.StageUnit;

public class Retry extends Image {

	public Retry(boolean arcade) {

		super(BombGame.getInstance().getRessources().getTextureAtlas().findRegion("button_retry"));
		
		// Competitive mode puts it at x 90 next to Share at 162; arcade centers it.
		if(!arcade){
			this.setPosition(90, 141); 
		}
		else{
			this.setPosition(StageUnit.centerX(getWidth()), 141); 
		}
		
		addListener(new InputListener(){

            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button){
            	setPosition(getX(), getY()-2);  
            	return true;
            }

            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button){
            	setPosition(getX(), getY()+2);
            	// Release assumes the grandparent actor is the entities Menu, since its score is
            	// cleared through that cast after the three resolver calls.
            	BombGame.getInstance().getStage().getAchievementEngine().restart();
            	BombGame.getInstance().getActionResolver().incrementNbGames();
            	BombGame.getInstance().getActionResolver().showPopup();
            	((com.talsario.bomb.commons.entities.Menu) getParent().getParent()).getScore().clear();
            }
		});
	}

}
