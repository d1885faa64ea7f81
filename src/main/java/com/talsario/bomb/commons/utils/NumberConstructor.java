/*
 * Builds numbers as rows of glyph images cut from the shared game texture. The first getInstance
 * parses font/fonts.txt into glyph regions keyed by font type plus character, and into a digit
 * spacing for each type. getGroup then fills a scene2d group with one image per character. The
 * texture must be loaded before that first call, and dispose drops the instance so the next
 * getInstance parses the file again.
 */
package com.talsario.bomb.commons.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talsario.bomb.BombGame;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;

public class NumberConstructor
{
	private static NumberConstructor instance     = null;
	private HashMap<String,TextureRegion> textureRegions = new HashMap<String,TextureRegion>();
	private HashMap<String, Integer>  spaces   = new HashMap<String, Integer>();
	
	private NumberConstructor() throws NumberFormatException, IOException
	{
		BufferedReader buff = new BufferedReader(Gdx.files.internal("font/fonts.txt").reader());
		try
		{
			String line;
			String type = "";
			while((line = buff.readLine()) != null)
			{
				// "[type,space]" header line, then "char,x,y,width,height" glyph lines
				if(line.startsWith("[") && line.endsWith("]"))
				{
					// For a header such as "[little,14]" the type becomes "little" and its spacing
					// 14, with a bracket stripped from each end. The glyph lines that follow, up
					// to the next header, belong to that type.
					String[] fields = line.split(",");
					type          = fields[0].substring(1);
					this.spaces.put(type, Integer.valueOf(fields[1].substring(0,fields[1].length()-1)));
				}
				else if(!line.isEmpty())
				{
					String[] fields = line.split(",");
					TextureRegion textureRegion = new TextureRegion(BombGame.getInstance().getRessources().getTexture());
					textureRegion.setRegion(Integer.parseInt(fields[1]), Integer.parseInt(fields[2]), Integer.parseInt(fields[3]), Integer.parseInt(fields[4]));
					// The key is the type plus the character field, so "little" and "7" give
					// "little7". A duplicate key replaces the earlier region.
					this.textureRegions.put(type+fields[0], textureRegion);
				}
			}
		}
		finally
		{
			buff.close();
		}
	}
	
	public static NumberConstructor getInstance()
	{
		if(instance == null)
		{
			try
			{
				instance = new NumberConstructor();
			} 
			catch (NumberFormatException e) {}
			catch (IOException e) {}
		}
		return instance;
	}
	
	public void getGroup(String type, Group textLabel, String value)
	{
		textLabel.clear();
		textLabel.setSize(0.0f, 0.0f);
		for(int i=0;i<value.length();i++)
		{
			TextureRegion textureRegion = this.textureRegions.get(type+value.charAt(i));
			Image         image         = new Image(textureRegion);
			// Images are placed at the spacing times their index, while the group width sums the
			// image widths and its height is that of the tallest glyph.
			image.setPosition(getSpace(type)*i, 0f);
			image.setVisible(true);
			textLabel.addActor(image);
			textLabel.setWidth(textLabel.getWidth() + image.getWidth());
			if(textLabel.getHeight() < image.getHeight())
				textLabel.setHeight(image.getHeight());
		}
	}
	
	public int getSpace(String type)
	{
		// Unboxing throws NullPointerException for a type that had no header line.
		return this.spaces.get(type);
	}

	public static void dispose()
	{
		instance = null;
	}
}
