/*
 * Declares what a game screen must offer the rest of the game on top of a libGDX Screen: its alive
 * bombs, score, achievement engine, colour controls, shaders and level changes.
 */
package com.talsario.bomb.commons.stages;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.Array;
import com.talsario.bomb.commons.buttons.ColorBomb;
import com.talsario.bomb.commons.buttons.ColorMachine;
import com.talsario.bomb.commons.entities.bomb.EntityBomb;
import com.talsario.bomb.commons.entities.bomb.EntityBombManager;
import com.talsario.bomb.commons.score.Score;
import com.talsario.bomb.commons.utils.AchievementEngine;

public interface BombStage extends Screen
{
	void			  initStage		 (					);
	/**
	 * Ordered queue of bombs: StageEventListener dispatches index 0 and reads the colour of the
	 * next one.
	 */
	Array<EntityBomb> getAliveBomb	 (					);
	Score			  getScore		 (					);
	void			  setMenuIngame	 (					);
	AchievementEngine getAchievementEngine();
	boolean			  isGameStarted  (					);
	ColorMachine	  getColorMachine(					);
	ColorBomb		  getColorBomb	 (					);
	float			  getDuration	 (					);
	void			  levelUp		 (					);
	void			  setLastBombTime(long currentTime	);
	void			  setNormalShader(					);
	void			  setBrightnessShader(				);
	EntityBombManager getBombManager (					);
}
