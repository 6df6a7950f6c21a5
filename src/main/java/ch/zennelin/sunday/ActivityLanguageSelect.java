/*
 * Lists every locale from the flag table as a single-choice entry and marks the one matching the
 * current language. loadLanguages rebuilds three structures that must stay in step: the sorted
 * locale array, the labels in that same order, and the selected position. Click and scroll
 * handling go to listener objects given this activity, the list and the settings.
 */
package ch.zennelin.sunday;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ch.zennelin.twinclock.R;

import app.clock.LanguageItemClickListener;
import app.clock.LanguageScrollListener;
import app.clock.LocaleComparator;

import base.BaseActivity;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Locale;

import app.clock4.ClockSettings;
import app.clock4.LanguageFlags;

public class ActivityLanguageSelect extends BaseActivity {
    /**
     * Parallel to availLocales: entry i is the label for locale i after sorting.
     */
    public String languageNames[];
    public Locale[] availLocales;
    public int selectedIndex;
    public boolean changed;
    /**
     * Maps each locale to the flag text that follows it in the flag table.
     */
    public Hashtable<Locale, String> localeNames = new Hashtable<>();

    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ClockSettings settings = ClockSettings.getInstance(this);
            Resources r = getResources();
            setTitle(r.getString(R.string.language_selection));
            setContentView(R.layout.activity_lang_sel);
            ListView listView = (ListView) findViewById(R.id.checkbox_list);

            loadLanguages();
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, languageNames);
            listView.setAdapter(adapter);
            // Valid only because loadLanguages ran first and selectedIndex refers to the sorted
            // order.
            listView.setItemChecked(selectedIndex, true);
            listView.setOnScrollListener(new LanguageScrollListener(this, listView, settings));
            listView.setOnItemClickListener(new LanguageItemClickListener(this, listView, settings));

            applyTheme(this);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void loadLanguages() {
        localeNames.clear();
        Locale currentLocale = getResources().getConfiguration().locale;
        // entries alternate between a locale and its flag text
        int count = LanguageFlags.languageFlags.length;
        availLocales = new Locale[count / 2];
        // The table must have even length; an odd length makes the i + 1 read run past the end.
        for (int i = 0; i < LanguageFlags.languageFlags.length; i += 2) {
            Locale locale = (Locale) LanguageFlags.languageFlags[i];
            availLocales[i / 2] = locale;
            localeNames.put(locale, (String) LanguageFlags.languageFlags[i + 1]);
        }
        // Sorting happens before the labels and the selected index are built, so both follow the
        // order the list displays.
        Arrays.sort(availLocales, new LocaleComparator());
        selectedIndex = 0;

        languageNames = new String[availLocales.length];
        for (int i = 0; i < availLocales.length; ++i) {
            Locale locale = availLocales[i];
            languageNames[i] = locale.getDisplayLanguage() + " / " + locale.getDisplayName(locale);
            String flagText = localeNames.get(locale) + " ";
            // flagText already ends with a space and another is added. A label therefore reads:
            // the flag, two spaces, the language name in the default locale, a slash, then the
            // locale's own name for itself.
            languageNames[i] = flagText + " " + languageNames[i];
            // memorize selection
            if (locale.getDisplayLanguage().equals(currentLocale.getDisplayLanguage())) {
                selectedIndex = i;
            }
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        Object[] flags = LanguageFlags.languageFlags;
        super.attachBaseContext(base);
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
