/*
 * Wraps one static libGDX AssetManager that queues the game's textures, atlases and sounds when
 * constructed and hands them out by path. The loading screen calls update repeatedly, with
 * getProgress for display, until it returns true. Every getter needs its asset loaded by then, and
 * a second instance replaces the shared manager.
 */
package com.talsario.bomb.commons.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talsario.bomb.BombGame;

public class RessourceLoader
{
	public  static final String TEXTURE = "textures/textures.png";
	public  static final String PACK_TEXTURE = "textures/texture.pack";
	private static AssetManager assets;

	public RessourceLoader()
	{
		this.create();
	}
	
	private void create()
	{
		assets = new AssetManager();

		assets.load("textures/robot_flying.atlas", TextureAtlas.class);
		assets.load("textures/robot_panic.atlas" , TextureAtlas.class);
		assets.load(TEXTURE					   , Texture      .class);
		assets.load("textures/blue_stand.atlas"  , TextureAtlas.class);
		assets.load("textures/red_stand.atlas"   , TextureAtlas.class);
		assets.load("textures/main_scroll.atlas" , TextureAtlas.class);
		assets.load("textures/yellow_stand.atlas", TextureAtlas.class);
		assets.load("textures/green_stand.atlas" , TextureAtlas.class);
		assets.load(PACK_TEXTURE                 , TextureAtlas.class);
		
		// These are only queued here; AssetManager loads them step by step during update calls.
		assets.load("sounds/bomb_ok.wav"	     , Sound.class);
		assets.load("sounds/bomb_nok.wav"        , Sound.class);
		assets.load("sounds/explosion.wav"       , Sound.class);
	}
	
	public void dispose()
	{
		assets.dispose();
	}
	
	public float getProgress()
	{
		return assets.getProgress();
	}
	
	public boolean update()
	{
		boolean result = assets.update();
		// The texture exists only once loading is done, and nearest filtering keeps its pixels
		// sharp when scaled. Later calls keep returning true and set the filter again.
		if(result)
			getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		return result;
	}
	
	public void playSound(String sound)
	{
		if(!BombGame.getInstance().isMuted())
			assets.get(sound, Sound.class).play();
	}
	
	public Texture getTexture()
	{
		return assets.get(TEXTURE, Texture.class);
	}
	
	public TextureAtlas getTextureAtlas(String texture)
	{
		return assets.get(texture, TextureAtlas.class);
	}
	
	public TextureAtlas getTextureAtlas()
	{
		return assets.get(PACK_TEXTURE, TextureAtlas.class);
	}
	
	public Skin getSkin(String skin)
	{
		return assets.get(skin, Skin.class);
	}
	
	public BitmapFont getBitmapFont(String font)
	{
		return assets.get(font, BitmapFont.class);
	}
}
