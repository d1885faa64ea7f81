/*
 * Toggles pause only once the stage reports a started game, and records it on the game singleton
 * and in the static realPause. While the game is paused, draw alternates between the pause and
 * unpause textures about once a second and overlays a centered big pause image. Resuming restores
 * the in-game menu and restamps the stage's last-bomb time.
 */
package com.talsario.bomb.commons.buttons;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.TimeUtils;
import com.talsario.bomb.BombGame;
import com.talsario.bomb.commons.stages.BombStage;
import com.talsario.bomb.commons.stages.StageUnit;

/*
 * @Pause is a rectangular texture positioned in a corner with a pause image and
 * an unpause image, basically, this button pauses and unpauses the game (On touch).
 * Each unit time, it blinks the pause and unpause textures to indicate that it is
 * paused
 */
public class Pause extends Image {

	/**
	 * Static and public, so it is shared across instances; each new Pause resets it to false in
	 * its constructor.
	 */
	public static boolean realPause = false;
	/**
	 * Millisecond deadline for the next blink flip; it starts at 0, so the first draw flips at
	 * once.
	 */
	private long time;
	public final TextureRegion textureBigPause;
	private boolean switchTexture = false;
	private final TextureRegion textureUnPause;

	public Pause() {
		super(BombGame.getInstance().getRessources().getTextureAtlas()
				.findRegion("pause"));
		textureBigPause = BombGame.getInstance().getRessources()
				.getTextureAtlas().findRegion("big_pause");
		textureUnPause = BombGame.getInstance().getRessources()
				.getTextureAtlas().findRegion("unpause");
		setPosition(0, 476);
		realPause = false;

		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				BombStage game = BombGame.getInstance().getStage();
				if (game.isGameStarted()) {
					if (!BombGame.getInstance().isPaused()) {
						game.getAchievementEngine().pause();
						BombGame.getInstance().setPaused(true);
						// Schedules the first blink one second after pausing.
						time = TimeUtils.millis() + 1000;
						realPause = true;
					}
					else{
						game.setMenuIngame();
						BombGame.getInstance().setPaused(false);
						// Resume stamps the last-bomb time in nanoseconds, unlike the millisecond
						// blink clock used here.
						game.setLastBombTime(TimeUtils.nanoTime());
						realPause = false;
					}
				}
				return false;
			}
		});
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// A negative difference means the deadline has passed. The flip and the one-second
		// reschedule run on every draw, paused or not.
		if (time - TimeUtils.millis() < 0) {
			switchTexture = !switchTexture;
			time = TimeUtils.millis() + 1000;
		}
		if (realPause) {
			batch.draw(textureBigPause,
					StageUnit.centerX(textureBigPause.getRegionWidth()),
					StageUnit.centerY(textureBigPause.getRegionHeight()));
		}
		// While paused, the unpause texture shows when switchTexture is false and the normal pause
		// image otherwise, giving the blink.
		if (BombGame.getInstance().isPaused() && !switchTexture) {
			batch.draw(textureUnPause, getX(), getY());
		} else {
			super.draw(batch, parentAlpha);
		}
	}
}
