/*
 * Title menu that is both a scene2d Stage and a libGDX Screen. The constructor pulls regions from
 * the shared texture atlas, so it works only after resources have loaded, which
 * BombGame.createStages guarantees. initStage slides the two mode entries in and drops the logo. A
 * tap on an entry runs close, which slides everything out and, once the logo animation ends, asks
 * BombGame to switch mode. setMenuStage calls initStage again to replay the entrance.
 */
package com.talsario.bomb;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.talsario.bomb.commons.entities.Anim;
import com.talsario.bomb.commons.stages.StageUnit;

public class MenuBombStage extends Stage implements Screen {

	public static final String NAME = "power-bot";
	public static final String TEXTURE = "textures/textures.png";

	// Menu entries
	private Image arcade;
	private Image classic;
	private Image powerPanic;
	
	public MenuBombStage() {
		// StretchViewport keeps StageUnit coordinates and stretches them to fill any screen size.
		super(new StretchViewport(StageUnit.WIDTH, StageUnit.HEIGHT));
		
		Image background = new Image(BombGame.getInstance().getRessources().getTextureAtlas().findRegion("background_classic"));
		
		Image topEngine = new Image(BombGame.getInstance().getRessources().getTextureAtlas().findRegion("engine"));
		topEngine.setPosition(102, 345);
		
		arcade = new Image(BombGame.getInstance().getRessources().getTextureAtlas().findRegion("menu_arcade"));			
		classic = new Image(BombGame.getInstance().getRessources().getTextureAtlas().findRegion("menu_classic"));
		powerPanic = new Image(BombGame.getInstance().getRessources().getTextureAtlas().findRegion("powerpanic"));
		
		classic.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				close(false);
				return true;
			}
		});
		
		arcade.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				close(true);
				return true;
			}
		});
		
		// Actors draw in the order they are added, so the background goes first and the menu
		// entries and logo stay on top.
		addActor(background);
		addActor(topEngine);
		addActor(new Anim());
		addActor(arcade);
		addActor(classic);
		addActor(powerPanic);
		initStage();
	}

	public void initStage() {
		// This re-enables taps that close disabled, so the menu works again after returning from a
		// game.
		getRoot().setTouchable(Touchable.enabled);
		// Entries start off screen, classic at -WIDTH and arcade at the stage width. The logo
		// starts at y 546 and drops to 300.
		classic.setPosition(-StageUnit.WIDTH, 200);
		arcade.setPosition(getWidth(), 150);
		powerPanic.setPosition(StageUnit.centerX(powerPanic.getWidth()), 546);
		
		classic.addAction(Actions.moveTo(StageUnit.centerX(classic.getWidth()), 200, 0.4f, Interpolation.swingOut));
		arcade.addAction(Actions.moveTo(StageUnit.centerX(arcade.getWidth()), 150, 0.4f, Interpolation.swingOut));
		powerPanic.addAction(Actions.moveTo(StageUnit.centerX(powerPanic.getWidth()), 300, 0.5f, Interpolation.elasticOut));
		
	
	}
	@Override
	public void act(float delta) {
		super.act(delta);		
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		draw();
		// The stage is always drawn, but actions advance only while not paused, so the animations
		// freeze in place.
		if (!BombGame.getInstance().isPaused()) {
			act(delta);
		}
	}
	
	private void close(final boolean arcadeMode) {
		// The entries take no more taps, so only one mode switch is queued.
		getRoot().setTouchable(Touchable.disabled);
		
		classic.addAction(Actions.moveTo(-StageUnit.WIDTH, 200, 0.4f, Interpolation.swingOut));
		arcade.addAction(Actions.moveTo(getWidth(), 150, 0.4f, Interpolation.swingOut));
		// The sequence delays the mode switch until the 0.5 s elasticIn move has finished.
		powerPanic.addAction(Actions.sequence(
				Actions.moveTo(StageUnit.centerX(powerPanic.getWidth()), 546, 0.5f, Interpolation.elasticIn),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						if (arcadeMode)
							BombGame.getInstance().setArcadeMode();
						else
							BombGame.getInstance().setCompetitiveMode();
					}
				})));
	}
	
	@Override
	public void resize(int width, int height) {
		// Passing true re-centres the camera on the viewport after a resize.
		getViewport().update(width, height, true);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
}
