/*
 * Main libGDX Game, exposed to screens as a static singleton through getInstance. create builds
 * the resource loader and shows the splash screen. The splash screen calls createStages once
 * loading ends, which builds the menu and both mode stages and shows the menu. The mode setters
 * set currentStage, reset the pause and game-over flags through initGame, and then route input and
 * rendering to that stage. Mute and high scores are cached in fields and mirrored through the
 * platform ActionResolver.
 */
package com.talsario.bomb;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.talsario.bomb.arcade.stages.ArcadeBombStage;
import com.talsario.bomb.commons.stages.BombStage;
import com.talsario.bomb.commons.utils.NumberConstructor;
import com.talsario.bomb.commons.utils.RessourceLoader;
import com.talsario.bomb.competitive.stages.CompetitiveBombStage;
import com.talsario.bomb.resolver.ActionResolver;

public class BombGame extends Game {

	// Generic information
	public static final String LOG = BombGame.class.getSimpleName();
	public static final String NAME = "PowerPanic";
	public static final String VERSION = "1.3.2";

	// Instance handler
	private static BombGame instance;
	private BombStage currentStage;
	private CompetitiveBombStage competitive;

	// Misc
	private boolean muted = false;
	private boolean gameOver = false;
	private long competitiveHighScore = 0;
	private long arcadeHighScore = 0;
	private boolean isPaused = false;

	// Dimensions
	public static int WIDTH = 576;
	public static int HEIGHT = 1024;

	private ActionResolver actionResolver;
	private RessourceLoader ressources;

	// Stages
	private ArcadeBombStage arcade = null;
	private MenuBombStage menu = null;

	public BombGame(int width, int height, ActionResolver actionResolver) {
		// Assigned here so the singleton exists before libGDX calls create and before any screen
		// calls getInstance.
		instance = this;
		WIDTH = width;
		HEIGHT = height;
		this.actionResolver = actionResolver;
	}

	public ActionResolver getActionResolver() {
		return actionResolver;
	}
	
	@Override
	public void create() {
		ressources = new RessourceLoader();
		setScreen(new SplashScreen());
		muted = actionResolver.getMuteState();
		// Only the competitive score is loaded at start; the arcade score is read only when
		// checkArcadeHighScore is called.
		checkCompetitiveHighScore();
	}

	public void createStages() {
		menu = new MenuBombStage();
		arcade = new ArcadeBombStage();
		competitive = new CompetitiveBombStage();
		// The stage is also the input processor, so it must be set together with the screen, or
		// taps would still reach the old stage.
		Gdx.input.setInputProcessor(menu);
		setScreen(menu);
	}

	public void setMenuStage() {
		menu.initStage();
		Gdx.input.setInputProcessor(menu);
		setScreen(menu);
	}

	public void setArcadeMode() {
		// currentStage must be assigned before initGame, which calls initStage on it.
		currentStage = arcade;
		initGame();
		Gdx.input.setInputProcessor(arcade);
		setScreen(arcade);
	}

	public void setCompetitiveMode() {
		currentStage = competitive;
		initGame();
		Gdx.input.setInputProcessor(competitive);
		setScreen(competitive);
	}

	@Override
	public void dispose() {
		super.dispose();
		ressources.dispose();
		NumberConstructor.dispose();
		if (currentStage != null)
			currentStage.dispose();
	}

	public static BombGame getInstance() {
		return instance;
	}

	public RessourceLoader getRessources() {
		return ressources;
	}

	public BombStage getStage() {
		return currentStage;
	}

	public boolean isGameOver() {
		return gameOver;
	}

	public void setGameOver() {
		gameOver = true;
	}

	public boolean isPaused() {
		return isPaused;
	}

	public void setPaused(boolean isPaused) {
		this.isPaused = isPaused;
	}

	public void initGame() {
		gameOver = false;
		isPaused = false;
		// Throws if no mode has been selected yet, because currentStage is still null.
		currentStage.initStage();
	}

	public boolean isMuted() {
		return muted;
	}

	public boolean toggleMute() {
		muted = !muted;
		// Persisted right away, so the next launch restores this state in create.
		actionResolver.persistMuteState(muted);
		return muted;
	}

	public long getArcadeHighScore() {
		return arcadeHighScore;
	}

	public void setArcadeHighScore(long highScore) {
		actionResolver.persistArcadeHighScore(highScore);
		arcadeHighScore = highScore;
	}

	public void checkArcadeHighScore() {
		// The leaderboard load is asynchronous, so this line reads the local value. A higher
		// remote score lands in preferences later and is picked up by the next check.
		actionResolver.getBestArcadeFromLeaderBoard();
		arcadeHighScore = actionResolver.getArcadeHighScore();
	}

	public long getCompetitiveHighScore() {
		return competitiveHighScore;
	}

	public void setCompetitiveHighScore(long highScore) {
		// Persisted before caching, so storage and the field stay in step.
		actionResolver.persistCompetitiveHighScore(highScore);
		competitiveHighScore = highScore;
	}

	public void checkCompetitiveHighScore() {
		actionResolver.getBestCompetitiveFromLeaderBoard();
		competitiveHighScore = actionResolver.getHighScore();

	}
}
