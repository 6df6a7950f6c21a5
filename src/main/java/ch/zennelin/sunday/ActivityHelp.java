/*
 * Displays the bundled help page in a WebView with JavaScript enabled and colors taken from stored
 * preferences. It re-applies the day/night mode on each resume and configuration change.
 */
package ch.zennelin.sunday;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import ch.zennelin.twinclock.R;

import drawable.GraphicsUtils;

import base.BaseActivity;

import app.clock4.ClockSettings;

public class ActivityHelp extends BaseActivity
{

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
	        setTitle(R.string.title_activity_help);
	
	        // The about layout is reused because it already provides the webview view.
	        setContentView(R.layout.activity_about);
	
	        applyTheme(this);
	        final WebView wv = (WebView) findViewById(R.id.webview);
	        wv.setScrollContainer(false);
	        wv.getSettings().setJavaScriptEnabled(true);
	        
		    ClockSettings settings = ClockSettings.getInstance(this);
		    // Stored background_col and text_col preferences take priority. Without them, dark
		    // mode falls back to a black background with white text, and light mode to the fixed
		    // background value with black text.
		    int bg = settings.getIntPref("background_col", 
		    		settings.isDarkThemeActive() ? Color.BLACK : 0xFFFFF5DF);
		    int fg = settings.getIntPref("text_col", settings.isDarkThemeActive() ?  Color.WHITE : Color.BLACK);
		    GraphicsUtils.loadAssetHtml(this, (WebView) findViewById(R.id.webview), "help.html", bg, fg);
		    applyWindowInsets();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }
    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().applyDayNight();
    }

    @Override
    public final void onResume() {
        super.onResume();
        getDelegate().applyDayNight();
    }
}
