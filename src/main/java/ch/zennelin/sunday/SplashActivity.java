/*
 * Serves as the entry screen: if a shared ClockSettings instance already exists it forwards to
 * ActivityMain at once, otherwise it shows a plain view filled with the configured background
 * color. On resume it applies system bar colors and queues a PreloadIdleHandler.
 */
package ch.zennelin.sunday;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import ch.zennelin.twinclock.R;

import app.clock.PreloadIdleHandler;

import base.AppCompatBaseActivity;

import app.clock4.ClockTheme;
import app.clock4.ClockSettings;
import app.clock4.LanguageFlags;

public class SplashActivity extends AppCompatBaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A non-null sharedInstance means settings already exist in this process, so the splash is
		// skipped; finish() keeps it off the back stack.
		if (ClockSettings.sharedInstance != null) {
			startActivity(new Intent(this, ActivityMain.class));
			finish();
		} else {
			// The theme is set before setContentView, so it applies to the view created here.
			setTheme(R.style.AppTheme);
			setTitle(R.string.title_activity_main);
			
			View splashScreen = new View(this);
			splashScreen.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			
			//--
			ClockSettings settings = ClockSettings.getInstance(this);
			ClockTheme.create(settings);
			splashScreen.setBackgroundColor(settings.getColor(R.id.zsu_app_bg_col));

			setContentView(splashScreen);
		}
	}
	
	@Override
	public void attachBaseContext(Context newBase) {
		//-- touch the class so its static data is loaded
		Object[] entries = LanguageFlags.languageFlags;
		super.attachBaseContext(newBase);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Not reached when onCreate called finish(), since the activity then goes straight to
		// onDestroy.
		ClockSettings settings = ClockSettings.getInstance(this);
		ClockTheme.applySystemBarColors(this, settings);

		// The handler runs once the main thread's queue has no pending messages, deferring preload
		// work; every resume adds another handler.
		Looper.myQueue().addIdleHandler(new PreloadIdleHandler(this));
	}
}
