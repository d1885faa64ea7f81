/*
 * Shows a pressable image that dips two units while held. On release it asks the action resolver
 * to sign in to GPGS if needed, then opens the achievements view once signed in.
 */
package com.talsario.bomb.commons.buttons;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talsario.bomb.BombGame;

public class Achievement extends Image {

	public Achievement() {

		super(BombGame.getInstance().getRessources().getTextureAtlas()
				.findRegion("button_achievement"));
		super.setPosition(234, 151);
		setVisible(true);

		addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				setPosition(getX(), getY() - 2);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				setPosition(getX(), getY() + 2);
				if(!BombGame.getInstance().getActionResolver().getSignedInGPGS()){
					BombGame.getInstance().getActionResolver().loginGPGS();
				}
				// Checked again after loginGPGS instead of using else, so achievements open on
				// this same release only if the resolver already reports signed in when loginGPGS
				// returns.
				if(BombGame.getInstance().getActionResolver().getSignedInGPGS()){
					BombGame.getInstance().getActionResolver().getAchievementsGPGS();
				}			
			}
		});
	}

}
