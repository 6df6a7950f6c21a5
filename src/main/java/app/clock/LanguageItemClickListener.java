/*
 * Applies a language picked in ActivityLanguageSelect. The row's locale is saved by its language
 * code, made the process default and pushed into the application resources. The shared settings
 * are then given those resources, and the selection screen closes.
 */
package app.clock;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Locale;

import ch.zennelin.sunday.ActivityLanguageSelect;

import app.clock4.ClockSettings;

/**
 * A language chosen in the list: stored as "customLanguage" in prefs "basic_settings" (read by
 * LanguageFlags.getCustomLocale), made the app's locale, and the list closes.
 */
public final class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    public final ActivityLanguageSelect activity;
    public final ClockSettings settings;

    public LanguageItemClickListener(ActivityLanguageSelect activity, ListView listView, ClockSettings settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Locale locale = activity.availLocales[position];
        activity.getSharedPreferences("basic_settings", Context.MODE_PRIVATE).edit()
                .putString("customLanguage", locale.getLanguage()).commit();
        activity.selectedIndex = position;
        activity.changed = true;

        // Locale.setDefault changes the default for the whole process, so formatting done later
        // uses the new locale.
        Locale.setDefault(locale);
        Resources resources = activity.getApplicationContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        // A copy of the current configuration is changed and applied, leaving the original object
        // untouched.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        // settings.resources is replaced with the resources just updated.
        settings.resources = resources;
        activity.finish();
    }
}
