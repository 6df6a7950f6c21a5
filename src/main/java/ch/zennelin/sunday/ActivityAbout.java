/*
 * Shows a bundled HTML page in a WebView: the history page when the launching intent carries the
 * integer extra ShowHistory equal to 1, otherwise the about page. Page colors come from the shared
 * clock settings, and the home button closes the screen.
 */
package ch.zennelin.sunday;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import ch.zennelin.twinclock.R;

import drawable.GraphicsUtils;

import base.BaseActivity;

import app.clock4.ClockSettings;
import app.clock4.ClockTheme;

public class ActivityAbout extends BaseActivity
{
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{	    
		super.onCreate(savedInstanceState);
	    try
	    {
		    Intent i = getIntent();
		    // A missing extra reads as 0, so only an explicit 1 selects the history page and its
		    // title.
		    boolean showHistory = (i.getIntExtra("ShowHistory", 0) == 1);
		    if (showHistory)
		        setTitle(R.string.title_activity_history);
		    else
		        setTitle(R.string.title_activity_about);
	
		    setContentView(R.layout.activity_about);
	
		    applyTheme(this);

		    ClockSettings settings = ClockSettings.getInstance(this);
		    int bg = settings.getColor(R.id.zsu_app_bg_col);
		    // Text uses the first fixed color when the dark theme checkbox is set and opaque black
		    // otherwise; the background is the stored app color in both cases.
		    int fg = settings.isCheckboxChecked(R.id.cb_show_dark_theme) ? 0xFFE8F3FF : 0xFF000000;
		    
		    GraphicsUtils.loadAssetHtml(this, (WebView) findViewById(R.id.webview), showHistory ? "history.html" : "about.html", bg, fg);
		    applyWindowInsets();
		}
		catch (Throwable t)
		{
		    t.printStackTrace();
		}
	}

	@Override
	public final void onResume()
	{
	    super.onResume();
	    ClockSettings settings = ClockSettings.getInstance(this);
	    ClockTheme.applySystemBarColors(this, settings);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
	    switch (item.getItemId())
	    {
	        case android.R.id.home:
	            // back button
	            this.finish();
	            return true;
	    }

	    return super.onOptionsItemSelected(item);
	}

}
