package com.talsario.bomb.commons.buttons;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talsario.bomb.BombGame;

/*
 * @Mute is a rectangular texture in the left corner with a Mute image and
 * an Unmute image, basically, this button mutes/unmutes audio (On touch)
 */
public class Mute extends Image {

	public final TextureRegion textureUnMute;

	public Mute() {

		super(BombGame.getInstance().getRessources().getTextureAtlas()
				.findRegion("mute"));
		textureUnMute = BombGame.getInstance().getRessources()
				.getTextureAtlas().findRegion("unmute");
		super.setPosition(0, 440);

		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The event is cancelled and false returned, so each press toggles mute once and
				// no touchUp follows.
				event.cancel();
				BombGame.getInstance().toggleMute();
				return false;
			}
		});
	}

	/**
	 * While muted, the unmute region is drawn at the actor's position, ignoring parentAlpha, size,
	 * scale and rotation.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (BombGame.getInstance().isMuted()) {
			batch.draw(textureUnMute, this.getX(), this.getY());
		} else {
			super.draw(batch, parentAlpha);
		}
	}
}
