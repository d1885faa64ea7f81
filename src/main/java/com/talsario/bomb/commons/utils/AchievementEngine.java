package com.talsario.bomb.commons.utils;

import com.talsario.bomb.commons.entities.bomb.EntityBomb;

/**
 * <p>
 * Interface des actions comme les achievements ou les actions sociales
 * </p>
 */
public interface AchievementEngine
{
	/**
	 * Vérification des achievements
	 */
	public void check();
	
	/**
	 * Est appelé a chaque nouvelle bombe
	 * @param color	la couleur de la nouvelle bombe
	 */
	public void newBomb(EntityBomb.Color color);
	
	/**
	 * Est appelé quand le joueur met en pause
	 */
	public void pause();
	
	public void newGame();
	
	/**
	 * Est appelé quand le joueur relance une partie
	 */
	public void restart();
	
	public void terrorist();
	
	/**
	 * Est appelé à la fin de chaque partie
	 */
	public void endOfGame();
	
	/**
	 * Gestion des partages
	 */
	public void share();
}
