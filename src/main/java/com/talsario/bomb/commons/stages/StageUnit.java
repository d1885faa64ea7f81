/*
 * Gives the fixed 288 by 512 stage size and offsets that centre or edge-align a box, so
 * centerX(72) is 108.
 */
package com.talsario.bomb.commons.stages;

public class StageUnit
{
	public static final float WIDTH  = 288f;
	public static final float HEIGHT = 512f;
	
	private StageUnit()
	{
		
	}
	
	public static float centerX(float width)
	{
		return (WIDTH - width)/2f;
	}
	
	public static float centerY(float height)
	{
		return (HEIGHT - height)/2f;
	}
	
	public static float maxY(float height)
	{
		return HEIGHT - height;
	}
	
	public static float maxX(float width)
	{
		return WIDTH - width;
	}
}
