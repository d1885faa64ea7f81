/*
 * Shares a screenshot of the score. Release reveals a hidden overlay image, has the stage render
 * once, and captures the frame buffer flipped top-to-bottom. The captured buffer goes to
 * shareScore, then the pixmap is disposed, the overlay is hidden again and the achievement engine
 * is told about the share. The screen and pixmap fields carry each capture from saveScreenshot
 * back to the listener.
 */
package com.talsario.bomb.commons.buttons;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.ScreenUtils;
import com.talsario.bomb.BombGame;
import com.talsario.bomb.commons.stages.StageUnit;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class Share extends Image{
	
	/**
	 * Added to the caller's group and visible only during a capture.
	 */
	private Image powerPanic;
	private ByteBuffer screen;
	private Pixmap pixmap;
	
	public Share(Group group, final boolean arcade){ 
		
		super(BombGame.getInstance().getRessources().getTextureAtlas().findRegion("button_share"));
		powerPanic = new Image(BombGame.getInstance().getRessources().getTextureAtlas().findRegion("powerpanic_share"));
		if(!arcade){
			this.setPosition(162,141); 
		}
		else{
			// Arcade placement is 72 right of center at y 151, mirroring Lead's -72.
			this.setPosition(StageUnit.centerX(getWidth())+72,151); 
		}
		powerPanic.setPosition(46,281);
		powerPanic.setVisible(false);
		this.setVisible(true);
		
		group.addActor(powerPanic);
		
		addListener(new InputListener(){
			
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button){
            	setPosition(getX(), getY()-2);
            	return true;
            }
            
            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button){
            	setPosition(getX(), getY()+2);
            	powerPanic.setVisible(true);
            	// Rendering with a zero delta while the overlay is visible lets the frame read
            	// next contain it.
            	BombGame.getInstance().getStage().render(0);
            	saveScreenshot();
            	BombGame.getInstance().getActionResolver().shareScore(screen);
            	pixmap.dispose();
            	powerPanic.setVisible(false);
            	BombGame.getInstance().getStage().getAchievementEngine().share();
            }
		});
	}
	
	public void saveScreenshot() {
        // The capture always covers the fixed WIDTH by HEIGHT area from the origin.
        final int w = BombGame.WIDTH, h = BombGame.HEIGHT;
        pixmap = ScreenUtils.getFrameBufferPixmap(0, 0, w, h);
        // screen is the pixmap's own pixel buffer and is what shareScore receives; the pixmap is
        // disposed once shareScore has copied it.
        screen = pixmap.getPixels();

        // The frame buffer is read bottom-up, so flip the rows vertically
        int bytesPerPixel = screen.limit() / ( h * w );
        // For example, a limit of 4·w·h gives 4 bytes per pixel, so each row is 4·w bytes.
        byte[] lines = new byte[h * w * bytesPerPixel];
        int numBytesPerLine = w * bytesPerPixel;
        // Output row i takes source row h-i-1. For example, with h = 3, rows 0, 1 and 2 come from
        // rows 2, 1 and 0.
        for(int i = 0; i < h; i++) {
        	((Buffer) screen).position((h - i - 1) * numBytesPerLine);
        	screen.get(lines, i * numBytesPerLine, numBytesPerLine);
        }
        ((Buffer) screen).clear();
        // The clear above set the position to 0, so the flipped bytes overwrite the originals from
        // the start; the position is then rewound so the reader starts at byte 0.
        screen.put(lines);
        ((Buffer) screen).position(0);
    }
}
