/*
 * Tests ClockSettings, which keeps clock options in shared preferences under a per-instance key
 * prefix. The tests cover first-run defaults (the city guessed from the default time zone, the
 * dark preset under night mode), writing and reloading checkboxes and colours, and a child
 * instance taking its parent's location. They also cover saveLocation storing a place, recomputing
 * twilight and redrawing widgets; city detection from zone ids; and export to text with import
 * back through SettingsImporter. setUp and tearDown pin the default zone and clear the shared
 * singleton, so every test starts from a fresh instance.
 */
package app.clock4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import base.AppCompatBaseActivity;
import ch.zennelin.sunday.SundayWidget1;
import ch.zennelin.twinclock.R;
import drawable.SettingsImporter;
import solar.TwilightTimes;

@RunWith(RobolectricTestRunner.class)
public class ClockSettingsTest {
    /**
     * The JVM default zone is captured when the test object is built, so tearDown can restore it
     * after tests change it.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ClockSettings.sharedInstance = null;
        // The first-run city guess reads the default zone, so pinning it fixes the expected city.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Zurich"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(defaultZone);
        ClockSettings.sharedInstance = null;
    }

    @Test
    public void storesSettingsPerPrefixAndChildTakesParentLocation() {
        ClockSettings settings = ClockSettings.getInstance(app);
        // getForType with type 2 returns the shared instance itself, not a copy.
        assertSame(settings, ClockSettings.getForType(app, 2));
        // first run: the place is guessed from the time zone
        assertTrue(settings.city.startsWith("Zurich"));
        assertEquals(47.38f, settings.latitude, 0.01f);
        assertFalse(settings.isCheckboxChecked(R.id.cb_show_golden_hour));
        // 0xFFE5273B is this colour's default when nothing has been stored for it.
        assertEquals(0xFFE5273B, settings.getColor(R.id.zsu_concho_col1));

        settings.setCheckbox(R.id.cb_show_golden_hour, true);
        settings.putIntPref("zsu_concho_col1", 0xFF00FF00);
        // A new instance on the same empty prefix reads back what was just written, showing the
        // values reached storage. The field and the checkbox lookup agree.
        ClockSettings reloaded = new ClockSettings(app, "", null, null);
        assertTrue(reloaded.showGoldenHour);
        assertTrue(reloaded.isCheckboxChecked(R.id.cb_show_golden_hour));
        assertEquals(0xFF00FF00, reloaded.getColor(R.id.zsu_concho_col1));

        settings.latitude = -33.9f;
        settings.city = "Cape Town";
        // The child takes latitude and city from the parent passed in, but its own options start
        // at their defaults. So golden hour is off even though the parent turned it on.
        ClockSettings child = new ClockSettings(app, "screensaver_", settings, null);
        assertEquals(-33.9f, child.latitude, 0f);
        assertEquals("Cape Town", child.city);
        assertFalse(child.showGoldenHour);
    }

    @Test
    @Config(qualifiers = "night")
    public void nightModeFirstRunImportsTheDarkPreset() {
        // Under the night qualifier, a prefix with nothing stored counts as a first run and loads
        // the dark preset, while the zone still comes from the default.
        ClockSettings settings = new ClockSettings(app, "preset9", null, null);
        assertTrue(settings.darkTheme);
        assertTrue(settings.fillBackground);
        assertTrue(settings.showNauticalTwilight);
        assertTrue(settings.show24HourDial);
        assertEquals(0xFFFFFFFF, settings.getIntPref("text_col", 0));
        assertEquals("Europe/Zurich", settings.timeZone.getID());
    }

    @Test
    public void saveLocationStoresItAndRecomputesTheTwilight() {
        ClockSettings settings = ClockSettings.getInstance(app);
        TwilightTimes sun = settings.twilightTimes.findMode(3);
        // The midpoint of rise and set stands in for solar noon, to compare against after the
        // move.
        float noon = (sun.riseTime + sun.setTime) / 2;
        AppCompatBaseActivity activity = Robolectric.buildActivity(AppCompatBaseActivity.class).create().get();
        // Binding a widget id to SundayWidget1 gives saveLocation a placed widget to redraw.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(3, new ComponentName(app, SundayWidget1.class));
        // Async tasks run inline, so the work they start finishes before saveLocation returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        settings.saveLocation(activity, 64.15f, -21.94f, "Reykjavik", TimeZone.getTimeZone("Atlantic/Reykjavik"));

        // solar noon is about 13:28 local time in Reykjavik, 12:30 in Zurich
        sun = settings.twilightTimes.findMode(3);
        // The midpoint must move by more than the 0.5 tolerance; the two solar noons quoted above
        // lie nearly an hour apart.
        assertNotEquals(noon, (sun.riseTime + sun.setTime) / 2, 0.5f);
        // Rereading the empty prefix confirms that the place, latitude and zone were persisted and
        // the instance marked initialized.
        ClockSettings stored = new ClockSettings(app, "", null, null);
        assertTrue(stored.initialized);
        assertEquals("Reykjavik", stored.city);
        assertEquals(64.15f, stored.latitude, 0f);
        assertEquals("Atlantic/Reykjavik", stored.timeZone.getID());
        // the placed widget was redrawn, which arms its minute alarm
        shadowOf(Looper.getMainLooper()).idle();
        // Only checks that some alarm is scheduled, not when it fires.
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    @Test
    public void detectsTheCityFromZoneIdsWithUnderscores() {
        // The zone id writes the city with an underscore, but detection must still match the city
        // name written with a space.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        ClockSettings settings = new ClockSettings(app, "ny_", null, null);
        assertTrue(ClockSettings.detectCityFromZone(app, settings));
        assertTrue(settings.city.startsWith("New York"));
        assertEquals(-74.0f, settings.longitude, 0.01f);

        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // UTC maps to no city, so detection reports false while the settings keep the UTC zone.
        assertFalse(ClockSettings.detectCityFromZone(app, settings));
        assertEquals("UTC", settings.timeZone.getID());
    }

    @Test
    public void exportedSettingsImportBackThroughTheImporter() throws Exception {
        ClockSettings source = new ClockSettings(app, "a_", null, null);
        source.setCheckbox(R.id.cb_show_rahukalam, true);
        source.setCheckbox(R.id.cb_show_civil_twilight, false);
        source.putIntPref("zsu_concho_col1", 0xFFE5273B);
        source.putIntPref("bezel_size", 150);
        // Strings and floats go through the raw preferences editor, and commit writes them
        // synchronously so the export sees them.
        source.prefs.edit().putString("dayMotto", "Carpe diem").putFloat("fb_ratio", 1.5f).commit();
        String text = source.exportToString();
        // Export writes a header line, then one "key = value" line per setting, with colours as
        // #AARRGGBB hex (0xFFE5273B becomes #FFE5273B). Location keys such as latitude are left
        // out.
        assertTrue(text.startsWith("# TwinClock Preferences\n"));
        assertTrue(text.contains("zsu_concho_col1 = #FFE5273B\n"));
        assertFalse(text.contains("latitude"));

        File file = new File(app.getFilesDir(), "settings.sunclock");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        // Reading the file back through a file Uri must return the text unchanged.
        String read = ClockSettings.readUriText(app, Uri.fromFile(file));
        assertEquals(text, read);

        ClockSettings target = new ClockSettings(app, "b_", null, null);
        // A location and a golden hour flag are set on the target before import, to see which of
        // them survive it.
        target.prefs.edit().putFloat("latitude", 1.5f).putString("city", "Here").commit();
        target.setCheckbox(R.id.cb_show_golden_hour, true);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The importer is given an activity that is built but never created.
        SettingsImporter.importSettings(activity, target, read);

        // Imported flags override whatever the target held before.
        assertTrue(target.showRahukalam);
        assertFalse(target.showCivilTwilight);
        // a setting missing from the text is back at its default
        assertFalse(target.showGoldenHour);
        assertEquals(0xFFE5273B, target.getColor(R.id.zsu_concho_col1));
        assertEquals(150, target.getIntPref("bezel_size", 100));
        assertEquals("Carpe diem", target.dayMotto);
        // Floats come back exactly through their text form.
        assertEquals(1.5f, target.prefs.getFloat("fb_ratio", 0f), 0f);
        // the location is kept
        assertEquals(1.5f, target.prefs.getFloat("latitude", 0f), 0f);
    }
}
