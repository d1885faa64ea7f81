/*
 * Connects the game's ActionResolver calls to Android and Google Play Games services. Scores, the
 * mute flag, the game count and the popup answer all live in one private SharedPreferences file
 * named by MainActivity.PREFERENCE_FILENAME. Leaderboard, achievement and sign-in calls go through
 * the static MainActivity.mHelper, so that helper must be set up before any of them run.
 * Leaderboard reads are asynchronous: their callbacks write a remote best into preferences only
 * when it beats the local one, so stored scores only rise along that path. Work that touches views
 * is posted to the UI thread with runOnUiThread.
 */
package com.talsario.bomb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.talsario.bomb.resolver.ActionResolver;

import java.nio.ByteBuffer;

public class AndroidActionResolver implements ActionResolver{

	// Misc
	private static final String HIGH_SCORE_KEY = "HighScore";
	private static final String ARCADE_HIGH_SCORE_KEY = "ArcadeHighScore";
	private static final String MUTED_KEY = "muted";
	public final static String POPUP_AGREED_KEY = "agreed";
	private static final String NUMBER_OF_GAMES_KEY = "number_games";
	/**
	 * The popup is offered when the stored game count is a multiple of this, so with 10 on games
	 * 10, 20, 30 and so on.
	 */
	private static final int POPUP_SHOW_MODULO = 10;
	
	private MainActivity activity;
	/**
	 * Set only inside the leaderboard callbacks and kept as the last loaded result; nothing else
	 * in this class reads it.
	 */
	private LeaderboardScore bestScore;
	private LeaderboardScore arcadeBestScore;

	public AndroidActionResolver(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void shareScore(ByteBuffer screen) {
		// ARGB_8888 takes 4 bytes per pixel, so the buffer must hold WIDTH * HEIGHT * 4 bytes from
		// its current position, or copyPixelsFromBuffer throws.
		Bitmap image = Bitmap.createBitmap(MainActivity.WIDTH,MainActivity.HEIGHT, Bitmap.Config.ARGB_8888);	
		image.copyPixelsFromBuffer(screen);
		// The bitmap is saved to the shared media store first, because the send intent passes a
		// content URI, not the pixels themselves.
		String path = MediaStore.Images.Media.insertImage( activity.getContentResolver(), image, "Power Panic", null);
		Uri screenshotUri = Uri.parse(path);		
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// A wildcard type lets the chooser list any app that accepts both the text and the
		// attached stream.
		sendIntent.setType("*/*");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Power Panic Big Score !");
		sendIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
		activity.startActivity(Intent.createChooser(sendIntent, "Send to..."));
	}

	@Override
	public Long getHighScore() {
		SharedPreferences settings = activity.getSharedPreferences(MainActivity.PREFERENCE_FILENAME, Context.MODE_PRIVATE);
		long newHighScore = settings.getLong(HIGH_SCORE_KEY,0);
		// Fall back to the score stored under the legacy int key
		int oldValue = settings.getInt("high_score",0);
		// The int and long operands are promoted to long before boxing. With no new key and a
		// legacy 1500 it returns 1500; once the new key holds 300, the legacy value is ignored.
		return newHighScore==0 && oldValue!=0 ? oldValue : newHighScore;
	}

	@Override
	public Long getArcadeHighScore() {
		SharedPreferences settings = activity.getSharedPreferences(MainActivity.PREFERENCE_FILENAME, Context.MODE_PRIVATE);
		return settings.getLong(ARCADE_HIGH_SCORE_KEY,0); 
	}

	@Override
	public void submitCompetitiveScoreGPGS(int score) {
		// Fire-and-forget: no result is read back, and the score is an int while local scores are
		// stored as long.
		Games.Leaderboards.submitScore(MainActivity.mHelper.getApiClient(), activity.getString(R.string.leaderboard_id), score);
	}
	
	@Override
	public void submitArcadeScoreGPGS(int score) {
		Games.Leaderboards.submitScore(MainActivity.mHelper.getApiClient(), activity.getString(R.string.arcade_leaderboard_id), score);		
	}
	
	@Override
	public boolean getSignedInGPGS() {
		return MainActivity.mHelper.isSignedIn();
	}
	
	@Override
	public void loginGPGS() {
		try {
			// Sign-in is started on the UI thread because it can start activities and dialogs.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MainActivity.mHelper.beginUserInitiatedSignIn();
				}
			});
		}
		catch(final Exception ex) { }
	}
	
	@Override
	public void unlockAchievementGPGS(String achievementId) {
		Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), achievementId);		
	}

	@Override
	public void getCompetitiveLeaderboardGPGS() {

		// Request codes 100 and 101 reach MainActivity.onActivityResult, which passes every result
		// on to the helper.
		activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
				MainActivity.mHelper.getApiClient(),
				activity.getString(R.string.leaderboard_id)), 100);	
	}
	
	@Override
	public void getArcadeLeaderboardGPGS() {
		activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
				MainActivity.mHelper.getApiClient(),
				activity.getString(R.string.arcade_leaderboard_id)), 100);	
	}

	@Override
	public void getAchievementsGPGS() {

		activity.startActivityForResult(Games.Achievements.getAchievementsIntent(
				MainActivity.mHelper.getApiClient()), 101);	
	}
	
	@Override
	public void persistMuteState(Boolean muted) {
		SharedPreferences settings = activity.getSharedPreferences(MainActivity.PREFERENCE_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(MUTED_KEY, muted);
		// commit writes synchronously, so a following read in this class sees the new value.
		editor.commit();				
	}

	@Override
	public Boolean getMuteState() {
		SharedPreferences settings = activity.getSharedPreferences(MainActivity.PREFERENCE_FILENAME, Context.MODE_PRIVATE);
		return settings.getBoolean(MUTED_KEY, false);
	}

	@Override
	public void incrementAchievementGPGS(String achievementId, int value) {
		Games.Achievements.increment(MainActivity.mHelper.getApiClient(), achievementId, value);
	}
	
	@Override
	public void incrementNbGames() {
		SharedPreferences settings = activity.getSharedPreferences(MainActivity.PREFERENCE_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Read-modify-write: a missing key counts as 0, so the first call stores 1.
		editor.putInt(NUMBER_OF_GAMES_KEY, settings.getInt(NUMBER_OF_GAMES_KEY, 0) + 1);
		editor.commit();				
	}
	
	@Override
	public Boolean showPopup() {
		Boolean show = false;
		SharedPreferences settings = activity.getSharedPreferences(MainActivity.PREFERENCE_FILENAME, Context.MODE_PRIVATE);
		// Once the positive button has stored the resource code under this key, the popup is never
		// offered again.
		if (activity.getString(R.string.pop_up_code).equals(settings.getString(POPUP_AGREED_KEY, "")))
			return show;
		// Without this check, a count of 0 would pass the modulo test below, because 0 % 10 == 0.
		if (settings.getInt(NUMBER_OF_GAMES_KEY, 0) == 0)
			return show;
		// For example, a count of 20 shows the popup and a count of 21 does not.
		if (settings.getInt(NUMBER_OF_GAMES_KEY, 0) % POPUP_SHOW_MODULO == 0) {
			// The return value is true as soon as showing is scheduled, before the dialog actually
			// appears on the UI thread.
			show = true;	
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.getPopup().show();
				}
			});
		}
		return show;
	}

	@Override
	public void persistCompetitiveHighScore(Long highScore) {
		SharedPreferences settings = activity.getSharedPreferences(MainActivity.PREFERENCE_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(HIGH_SCORE_KEY, highScore);
		editor.commit();		
	}
	
	@Override
	public void persistArcadeHighScore(Long highScore) {
		SharedPreferences settings = activity.getSharedPreferences(MainActivity.PREFERENCE_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(ARCADE_HIGH_SCORE_KEY, highScore);
		editor.commit();			
	}

	@Override
	public void getBestCompetitiveFromLeaderBoard() {
		Games.Leaderboards.loadCurrentPlayerLeaderboardScore(MainActivity.mHelper.getApiClient(), 
				activity.getString(R.string.leaderboard_id), LeaderboardVariant.TIME_SPAN_ALL_TIME, 
                LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
				    @Override
				    public void onResult(final Leaderboards.LoadPlayerScoreResult scoreResult) {
				              
				    	// Comparing against getHighScore includes the legacy key fallback. A
				    	// remote 2000 over a local 1500 is persisted, while a remote 1000 leaves
				    	// 1500 in place.
				    	bestScore = scoreResult.getScore();		       
		                if (bestScore != null && bestScore.isDataValid()) {
		                    if (bestScore.getRawScore() > getHighScore())
		                    	persistCompetitiveHighScore(bestScore.getRawScore());
		                }
				    }
				});       
	}

	
	@Override
	public void getBestArcadeFromLeaderBoard() {
		Games.Leaderboards.loadCurrentPlayerLeaderboardScore(MainActivity.mHelper.getApiClient(), 
				activity.getString(R.string.arcade_leaderboard_id), LeaderboardVariant.TIME_SPAN_ALL_TIME, 
                LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
				    @Override
				    public void onResult(final Leaderboards.LoadPlayerScoreResult scoreResult) {
				              
				    	// Same rule as the competitive callback, but applied to the arcade key,
				    	// which has no legacy fallback.
				    	arcadeBestScore = scoreResult.getScore();		       
		                if (arcadeBestScore != null && arcadeBestScore.isDataValid()) {
		                    if (arcadeBestScore.getRawScore() > getArcadeHighScore())
		                    	persistArcadeHighScore(arcadeBestScore.getRawScore());
		                }
				    }
				});       
	}
}
