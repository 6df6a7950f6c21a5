/*
 * Swaps the base context of each activity for one carrying the custom locale before
 * AppCompatActivity attaches it, so resources load in that language.
 */
package base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import app.clock4.LanguageFlags;

/**
 * Base of every screen of the app. From API 26 on it applies the language chosen in the language
 * screen (prefs "basic_settings"/"customLanguage") to the context the activity is built on; older
 * releases get it from ActivityMain, which rewrites the resource configuration.
 */
public class AppCompatBaseActivity extends AppCompatActivity {

	@Override
	protected void attachBaseContext(Context newBase) {
		Locale customLocale = LanguageFlags.getCustomLocale(newBase);
		// A null locale, or a release below API 26, leaves newBase unchanged.
		if (customLocale != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The default locale follows too, as code outside the resources reads it.
			Locale.setDefault(customLocale);
			// Copying the configuration leaves the configuration of newBase unchanged.
			Configuration config = new Configuration(newBase.getResources().getConfiguration());
			config.setLocale(customLocale);
			newBase = newBase.createConfigurationContext(config);
		}
		super.attachBaseContext(newBase);
	}
}
