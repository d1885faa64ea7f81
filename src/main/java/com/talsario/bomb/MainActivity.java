/*
 * Android entry activity. It sets up the static GameHelper used by AndroidActionResolver, measures
 * the display, builds the popup dialog and then starts BombGame through libGDX initialize.
 * Activity results are forwarded to the helper so that sign-in and Games UI flows can finish. The
 * positive popup button stores a code that AndroidActionResolver.showPopup checks, to stop
 * offering the dialog.
 */
package com.talsario.bomb;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.talsario.bomb.gameservice.AndroidGameHelperListener;
import com.talsario.bomb.gameservice.GameHelper;

public class MainActivity extends AndroidApplication {
  
	
	public static int WIDTH;
	public static int HEIGHT;
	public final static String PREFERENCE_FILENAME = "prefs";
	private AlertDialog popup;
	/**
	 * Static so that AndroidActionResolver can reach it without a reference to the activity; each
	 * onCreate replaces it.
	 */
	public static GameHelper mHelper;
    public static final String TAG = "Talsario";

	
	@Override
	protected void onDestroy(){
		// The helper's onStop runs here on destroy, and is paired with the onStart called in
		// onCreate.
		mHelper.onStop();
		super.onDestroy();
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	 	mHelper = new GameHelper(this, 7);
        GameHelper.GameHelperListener listener = new AndroidGameHelperListener();     
		mHelper.setup(listener);
		mHelper.onStart(this);
		// A sign-in attempt starts on every activity creation, before the game is initialized.
		mHelper.beginUserInitiatedSignIn();

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		Display display = getWindowManager().getDefaultDisplay();
		// Display.getSize exists from API 13; older devices use the deprecated getters.
		// Multisampling with 2 samples is requested only on the newer path.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point point = new Point();
			display.getSize(point);
			WIDTH = point.x;
			HEIGHT = point.y;
			cfg.numSamples = 2;
		}
		else {
			WIDTH = display.getWidth();
			HEIGHT = display.getHeight();
		}
		
		// Built before initialize so getPopup is never null when showPopup runs.
		createPopup();
		
		initialize(new BombGame(WIDTH, HEIGHT, new AndroidActionResolver(this)), cfg);
	}
	
	private void createPopup() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(this.getString(R.string.pop_up_title));
		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER); 
		textView.setText(this.getString(R.string.pop_up_message));
		alert.setView(textView);
		alert.setPositiveButton(this.getString(R.string.pop_up_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				Uri uri = Uri.parse(MainActivity.this.getString(R.string.pop_up_url)); 
				Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
				MainActivity.this.startActivity(intent);
				SharedPreferences settings = getSharedPreferences(PREFERENCE_FILENAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// Storing the resource code is the signal that showPopup compares against to stop
				// showing the dialog.
				editor.putString(AndroidActionResolver.POPUP_AGREED_KEY, MainActivity.this.getString(R.string.pop_up_code));
				editor.commit();			
			}
		});

		// A null listener only dismisses the dialog and stores nothing, so the prompt comes back
		// at the next multiple of the game count.
		alert.setNegativeButton(this.getString(R.string.pop_up_cancel), null);
		
		popup = alert.create();
		popup.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		// Forwarding every result lets the helper handle its own request codes, including the 100
		// and 101 used for the Games screens.
		mHelper.onActivityResult(request, response, data);
	}

	public AlertDialog getPopup() {
		return popup;
	}
	
}
