/*
 * Turns a horizontal swipe on the stage into sending the first waiting bomb toward the side swiped
 * to, then turns the robot toward the next bomb.
 */
package com.talsario.bomb.commons.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.talsario.bomb.BombGame;
import com.talsario.bomb.commons.entities.Robot;
import com.talsario.bomb.commons.entities.bomb.EntityBomb;
import com.talsario.bomb.commons.stages.BombStage;

public class StageEventListener extends DragListener
{
	private final float sensibility;
	private final Robot robot;
	
	public StageEventListener(Robot robot)
	{
		this.sensibility = 5f;
		this.robot       = robot;
		this.setTapSquareSize(this.sensibility);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		// Returning false when no bomb is alive or the game is paused means no drag follows this
		// touch.
		return ((BombStage)event.getStage()).getAliveBomb().size > 0 && !BombGame.getInstance().isPaused() ? super.touchDown(event, x, y, pointer, button) : false;
	}

	@Override
	public void drag(InputEvent event, float x, float y, int pointer)
	{
		// Acts only once the finger is more than 5 units left or right of the touch-down point.
		if((this.getTouchDownX() - x) > this.sensibility || (x - this.getTouchDownX()) > this.sensibility)
		{
			BombStage stage	= ((BombStage)event.getStage());
			if(stage.getAliveBomb().size > 0)
			{
				EntityBomb bomb = stage.getAliveBomb().first();
				bomb.setUnactive();
				stage.getAliveBomb().removeIndex(0);
				// The next bomb becomes first. The robot faces left for blue, right for any other
				// colour, or idles when no bomb remains.
				if(stage.getAliveBomb().size != 0)
					stage.getAliveBomb().first().setFirst();
				if(stage.getAliveBomb().size == 0)
					this.robot.setIdle();
				else if(stage.getAliveBomb().first().getBombColor()==EntityBomb.Color.BLUE)
					this.robot.setToLeft();
				else
					this.robot.setToRight();
				if(this.getTouchDownX() - x < 0f)
					bomb.moveRight();
				else
					bomb.moveLeft();
				// Cancelling ends the drag, so one swipe sends only one bomb.
				this.cancel();
			}
		}
	}
}
