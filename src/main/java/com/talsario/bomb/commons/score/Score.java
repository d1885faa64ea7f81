/*
 * Keeps the blue and red sort counts and the difficulty level, and draws each count as digit
 * images through NumberConstructor. Each scoreBlueUp or scoreRedUp redraws its counter and,
 * outside arcade mode, may raise the level and tell the stage. gameOver slides both counters to
 * the centre and then reveals the total and the stored high score. clear slides those away and
 * restarts the game through BombGame, while init zeroes the counts and hides the end-of-game
 * groups.
 */
package com.talsario.bomb.commons.score;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talsario.bomb.BombGame;
import com.talsario.bomb.commons.stages.StageUnit;
import com.talsario.bomb.commons.utils.NumberConstructor;

public class Score
{
	private int scoreBlue  = 0;
	private int scoreRed   = 0;
	private int level      = 1;
	
	private Group scoreBlueGroup = new Group();
	private Group scoreRedGroup  = new Group();
	
	private Group highScoreGroup = new Group();
	private Group scoreGroup     = new Group();
	private Image best           = new Image(BombGame.getInstance().getRessources().getTextureAtlas().findRegion("best_score"));
	
	private boolean arcade;
	
	private NumberConstructor constructor;
	
	/**
	 * init runs before the groups join the menu, and scene2d draws later children on top, so the
	 * red counter is drawn over the high score group.
	 */
	public Score(Group inGameMenu, boolean arcade)
	{
		this.arcade = arcade;
		try
		{
			this.constructor = NumberConstructor.getInstance();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		this.init();
		inGameMenu.addActor(this.scoreGroup);
		inGameMenu.addActor(this.scoreBlueGroup);
		inGameMenu.addActor(this.highScoreGroup);
		inGameMenu.addActor(this.scoreRedGroup);
		this.best.setName("best");
	}
	
	public void scoreBlueUp()
	{
		this.scoreBlue++;
		this.updateScoreBlue();
		if(!arcade)
			this.levelUpdate();
	}
	
	public void scoreRedUp()
	{
		this.scoreRed++;
		this.updateScoreRed();
		if(!arcade)
			this.levelUpdate();
	}
	
	/**
	 * In non-arcade mode the level rises on each multiple of 10 of the combined score, capped at
	 * 10, so a total of 20 gives level 3. The stage's levelUp is still called past the cap. In
	 * arcade mode every call raises the level, capped at 20.
	 */
	public void levelUpdate()
	{
		if(!arcade)
		{
			int score = this.scoreBlue + this.scoreRed;
			if(score % 10 == 0)
			{
				if(this.level < 10)
					this.level++;
				BombGame.getInstance().getStage().levelUp();
			}
		}
		else 
		{
			if(this.level < 20)
				this.level++;
			BombGame.getInstance().getStage().levelUp();
		}
	}
	
	private void updateScoreBlue()
	{
		this.constructor.getGroup("little", this.scoreBlueGroup, String.valueOf(this.scoreBlue));
		// Each digit shifts the group 14 to the left, so the number grows leftward from x 75: a
		// score of 12 has two digits and lands at x 47.
		this.scoreBlueGroup.setPosition(75 - this.scoreBlueGroup.getChildren().size*14, 98f);
	}
	
	private void updateScoreRed()
	{
		this.constructor.getGroup("little", this.scoreRedGroup, String.valueOf(this.scoreRed));
		this.scoreRedGroup.setPosition(286 - this.scoreRedGroup.getChildren().size*14, 98f);
	}
	
	public void init()
	{
		this.scoreBlue = 0;
		this.scoreRed  = 0;
		this.level     = 1;
		this.updateScoreRed();
		this.updateScoreBlue();
		this.highScoreGroup.setVisible(false);
		this.scoreGroup.setVisible(false);
		this.highScoreGroup.clear();
		this.scoreGroup.clear();
	}
	
	public void setVisible(boolean visible)
	{
		this.scoreBlueGroup.setVisible(visible);
		this.scoreRedGroup.setVisible(visible);
	}
	
	public int getLevel()
	{
		return this.level;
	}
	
	public int getScore()
	{
		return this.scoreBlue + this.scoreRed;
	}
	
	public void gameOver(final Group gameOverMenu, boolean arcade)
	{
		this.constructor.getGroup("normal", this.scoreGroup, String.valueOf(this.getScore()));
		if(!arcade)
			this.constructor.getGroup("best", this.highScoreGroup, String.valueOf(BombGame.getInstance().getCompetitiveHighScore()));
		else 
			this.constructor.getGroup("best", this.highScoreGroup, String.valueOf(BombGame.getInstance().getArcadeHighScore()));

		// Moves each high score digit 70 to the right to leave room for the best image, which sits
		// at the group's origin.
		for(int i=0;i<this.highScoreGroup.getChildren().size;i++)
		{
			Actor digit = this.highScoreGroup.getChildren().get(i);
			digit.setX(70 + digit.getX());
		}
		this.highScoreGroup.addActor(this.best);
		// Starts off-screen to the left and slides in to x 72 once the counters arrive.
		this.highScoreGroup.setPosition(-StageUnit.WIDTH, 200f);
		
		this.scoreRedGroup.addAction(Actions.moveTo(StageUnit.centerX(0), StageUnit.centerY(0), 0.5f, Interpolation.circleIn));
		// Only the blue move carries the callback, but both moves last 0.5 s, so the reveal
		// follows the red move too. The total is centred at 24 per digit, so three digits land at
		// x 108.
		this.scoreBlueGroup.addAction(Actions.sequence(Actions.moveTo(StageUnit.centerX(0), StageUnit.centerY(0), 0.5f, Interpolation.circleIn), Actions.run(new Runnable()
		{
			
			@Override
			public void run()
			{
				scoreGroup.setPosition(StageUnit.centerX(scoreGroup.getChildren().size*24), StageUnit.centerY(36));
				scoreGroup.setVisible(true);
				highScoreGroup.setVisible(true);
				scoreGroup.addAction(Actions.fadeIn(0.2f));
				highScoreGroup.addAction(Actions.moveTo(72f, 200f, 0.2f));
				setVisible(false);
				gameOverMenu.setVisible(true);
			}
		})));
	}
	
	public void clear()
	{
		System.out.println("clear");
		// Dropping pending actions keeps a running gameOver reveal from fighting the exit
		// animations.
		this.scoreGroup.clearActions();
		this.highScoreGroup.clearActions();
		this.scoreGroup.addAction(Actions.fadeOut(0.5f));
		
		this.highScoreGroup.addAction(Actions.sequence(Actions.moveTo(StageUnit.WIDTH, 200f, 0.5f), Actions.run(new Runnable(){
			
			@Override
			public void run()
			{
				BombGame.getInstance().initGame();
			}
		})));
	}
}
