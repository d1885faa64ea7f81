/*
 * Loading screen that draws a logo and a progress bar from the shared RessourceLoader's progress
 * value. Each frame it polls update; when that returns true, it calls createStages, which switches
 * to the menu, and then frees its own GL resources. It is created in BombGame.create after the
 * loader, so getRessources is already set.
 */
package com.talsario.bomb;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

public class SplashScreen implements Screen {

	private static final String TEXTURE_LOGO = "load/logo_full.png";

	private final SpriteBatch batch;
	private final ShapeRenderer shape;
	private final Texture logo;
	private final Rectangle logoShape, progressBar;

	public SplashScreen() {

		batch = new SpriteBatch();
		shape = new ShapeRenderer();
		logo = new Texture(TEXTURE_LOGO);

		// The logo is 60% of screen width with a 4:1 aspect. With 576x1024 it is 345.6 by 86.4 at
		// x 115.2, and y is 512 + 21.6 = 533.6, since HEIGHT / 2 is integer division.
		final float logoW = BombGame.WIDTH * 0.6f, logoH = logoW / 4;
		final float logoX = (BombGame.WIDTH - logoW) / 2, logoY = BombGame.HEIGHT / 2 + logoH / 4;

		logoShape = new Rectangle(logoX, logoY, logoW, logoH);
		// The bar sits 50 below the logo and is half its width. With the numbers above it is 172.8
		// wide at x 201.6, y 483.6.
		progressBar = new Rectangle(logoW / 4 + logoX, logoY - 50, logoW / 2, 10);
	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		float progress = BombGame.getInstance().getRessources().getProgress();

		shape.begin(ShapeRenderer.ShapeType.Filled);
		shape.setColor(Color.WHITE);
		// Nested rectangles make a frame: a white outer edge, a black inset of 1, then a white
		// fill inset by 4 whose width scales with progress. At 0.5 the fill is (172.8 - 8) / 2 =
		// 82.4.
		shape.rect(progressBar.x, progressBar.y, progressBar.width, progressBar.height);
		shape.setColor(Color.BLACK);
		shape.rect(progressBar.x + 1, progressBar.y + 1, progressBar.width - 2, progressBar.height - 2);
		shape.setColor(Color.WHITE);
		shape.rect(progressBar.x + 4, progressBar.y + 4, (progressBar.width - 8) * progress, progressBar.height - 8);
		shape.setColor(Color.BLACK);
		shape.rect(progressBar.x, progressBar.y - 30, progressBar.width, 30);
		shape.end();

		batch.begin();
		batch.draw(logo, logoShape.x, logoShape.y, logoShape.width, logoShape.height);
		batch.end();

		// Disposal happens here because setScreen in createStages replaces this screen without
		// disposing it. Nothing draws with these objects after this frame.
		if (BombGame.getInstance().getRessources().update()) {
			BombGame.getInstance().createStages();
			dispose();
		}
	}

	@Override
	public void show() {
	}

	@Override
	public void resize(int width, int height) {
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

	@Override
	public void dispose() {
		batch.dispose();
		shape.dispose();
		logo.dispose();
	}
}
