/*
 * Shows a leaderboard image that dips two units while held. On release it signs in to GPGS if
 * needed and, once signed in, opens the competitive or arcade leaderboard chosen by the
 * constructor flag.
 */
package com.talsario.bomb.commons.buttons;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talsario.bomb.BombGame;
import com.talsario.bomb.commons.stages.StageUnit;

public class Lead extends Image {

	public Lead(final boolean arcade) {

		super(BombGame.getInstance().getRessources().getTextureAtlas()
				.findRegion("button_leaderboard"));
		if (!arcade) {
			super.setPosition(18, 151);
		} else {
			// In arcade mode it sits 72 units left of the centered position. Share uses +72 at the
			// same y, so the two flank the center.
			super.setPosition(StageUnit.centerX(getWidth()) - 72,151);
		}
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
				if(BombGame.getInstance().getActionResolver().getSignedInGPGS()){
					// The final arcade flag captured by the listener picks the board on every
					// release.
					if(!arcade){
						BombGame.getInstance().getActionResolver().getCompetitiveLeaderboardGPGS();
					}
					else{
						BombGame.getInstance().getActionResolver().getArcadeLeaderboardGPGS();
					}
				}
			}
		});
	}
}
