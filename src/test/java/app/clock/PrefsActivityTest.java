/*
 * Robolectric tests for the preference screens built on PrefsActivity. They cover tab paging, how
 * checkboxes, sliders, colour swatches, radios, spinners and text fields store values in
 * ClockSettings, the rules that link options, persistence across a restart, per-screen stores, and
 * what resume applies. start() and click() flush the main looper after acting, so posted work has
 * run before any assertion. Static ClockSettings instances are cleared before every test. Some
 * tests also clear sharedInstance midway, so the next start loads the stored values again.
 */
package app.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.clock4.ClockSettings;
import ch.zennelin.sunday.ActivityPreferencesApp;
import ch.zennelin.sunday.ActivityPreferencesScreensaver;
import ch.zennelin.sunday.ActivityPreferencesWallpaper;
import ch.zennelin.sunday.ActivityPreferencesWidget1;
import ch.zennelin.sunday.ActivityPreferencesWidget2;
import ch.zennelin.sunday.PreferencesHorizontalScrollView;
import ch.zennelin.twinclock.R;

@RunWith(RobolectricTestRunner.class)
public class PrefsActivityTest {

    @Before
    public void reset() {
        // Both static instances are dropped, so every test builds its settings again instead of
        // reusing values from an earlier test.
        ClockSettings.sharedInstance = null;
        ClockSettings.defaultInstance = null;
    }

    static <T extends PrefsActivity> T start(Class<T> type) {
        // setup() runs create, start and resume. Idling then runs work those steps posted.
        T activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void click(PrefsActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOpensWithPreviewAndThreePagesAndTabsScroll() {
        PrefsActivity a = start(ActivityPreferencesApp.class);
        // The preview uses the same settings object as the screen, so every change shows at once.
        assertSame(a.getSettings(), a.clockView.settings);
        PreferencesHorizontalScrollView hs = a.findViewById(R.id.pref_horz_scrollview);
        // The scroller's single child holds the three pages.
        assertEquals(3, ((android.view.ViewGroup) hs.getChildAt(0)).getChildCount());
        click(a, R.id.tab_design1);
        // The design tab maps to page 2 and the third gallery tab to page 0.
        assertEquals(2, hs.currentPage);
        // The gallery page keeps its own tab checked.
        assertTrue(((RadioButton) a.findViewById(R.id.tab_gallery1)).isChecked());
        click(a, R.id.tab_gallery3);
        assertEquals(0, hs.currentPage);
        // A swipe that ends past the middle of a page snaps to that page.
        hs.scrollTo(hs.pageWidth * 7 / 10, 0);
        // The snap happens on ACTION_UP. A scroll of 7/10 of a page width is past the middle of
        // page 1, so it lands on page 1.
        hs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(1, hs.currentPage);
        // A touch on a slider keeps the scroller from taking the drag.
        a.findViewById(R.id.hour_hand_length).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The disallow-intercept bit is read from the ViewGroup's private flags through
        // reflection.
        assertTrue((ReflectionHelpers.<Integer>getField(hs, "mGroupFlags") & 0x80000 /* FLAG_DISALLOW_INTERCEPT */) != 0);
        // The other screens open with their own settings in the preview too.
        for (PrefsActivity p : new PrefsActivity[] {start(ActivityPreferencesWallpaper.class), start(ActivityPreferencesWidget2.class)}) {
            assertSame(p.getSettings(), p.clockView.settings);
        }
    }

    @Test
    public void checkboxStoresSettingAndKeepsItsRules() {
        PrefsActivity a = start(ActivityPreferencesApp.class);
        ClockSettings cs = a.getSettings();
        // Toggling from the current value keeps the test independent of the default.
        boolean utc = cs.showUTC;
        click(a, R.id.cb_show_utc);
        assertEquals(!utc, cs.showUTC);
        // The click writes through to the preferences under "showUTC".
        assertEquals(!utc, cs.prefs.getBoolean("showUTC", utc));

        // At least one of sun sphere and hour hand stays on.
        CheckBox sun = a.findViewById(R.id.cb_show_sun_sphere);
        CheckBox hour = a.findViewById(R.id.cb_show_hour_hand);
        sun.setChecked(false);
        hour.setChecked(false);
        assertTrue(sun.isChecked());
        // Unchecking the sun while the hour hand is still on is allowed. Unchecking the hour hand
        // next breaks the rule, so the sun box is checked again.
        assertTrue(cs.showSunSphere);

        // The hemisphere options exclude each other.
        ((CheckBox) a.findViewById(R.id.cb_show_northern_hemisphere)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.cb_show_southern_hemisphere)).setChecked(true);
        assertFalse(((CheckBox) a.findViewById(R.id.cb_show_northern_hemisphere)).isChecked());
        // Checking the southern box clears the northern one in both the view and the settings.
        assertFalse(cs.showNorthernHemisphere);
        assertTrue(cs.showSouthernHemisphere);

        // The prayer section follows the prayer checkboxes.
        ((CheckBox) a.findViewById(R.id.cb_show_prayer_times_marker)).setChecked(false);
        ((CheckBox) a.findViewById(R.id.cb_show_prayer_times)).setChecked(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.praytime_method_spinner).getVisibility());
        ((CheckBox) a.findViewById(R.id.cb_show_prayer_times)).setChecked(false);
        assertEquals(View.GONE, a.findViewById(R.id.praytime_method_spinner).getVisibility());

        // The second hand box enables its type radios.
        CheckBox second = a.findViewById(R.id.cb_show_second_hand);
        // The toggle goes from the current state, and the linear radio's enabled state follows the
        // box.
        second.setChecked(!second.isChecked());
        assertEquals(second.isChecked(), cs.showSecondHand);
        assertEquals(second.isChecked(), a.findViewById(R.id.cb_second_type_linear).isEnabled());

        // The dark theme switches the app background.
        ((CheckBox) a.findViewById(R.id.cb_show_dark_theme)).setChecked(true);
        // Idling lets posted re-theming run before the colours are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF000000, cs.getIntPref("zsu_app_bg_col", 0));
        // The screen is re-themed: white texts, and the swatches show the dark defaults.
        assertEquals(Color.WHITE, ((CheckBox) a.findViewById(R.id.cb_show_utc)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((ch.zennelin.sunday.ColorPanelView) a.findViewById(R.id.text_col)).getColor());
    }

    @Test
    public void sliderStoresProgressPlusBaseAndUndoRestoresDefault() {
        PrefsActivity a = start(ActivityPreferencesApp.class);
        ClockSettings cs = a.getSettings();
        SeekBar sb = a.findViewById(R.id.hour_hand_length);
        sb.setProgress(120);
        // The stored value is progress plus a base of 50, so 120 becomes 170.
        assertEquals(170, cs.getIntPref("hour_hand_length", 0));
        click(a, R.id.hour_hand_length_undo);
        assertFalse(cs.containsKey("hour_hand_length"));
        // Undo removes the key. The slider then shows progress 50, which is a value of 100 at that
        // base.
        assertEquals(50, ((SeekBar) a.findViewById(R.id.hour_hand_length)).getProgress());

        // A slider with a checkbox is usable only while the box is checked.
        CheckBox outline = a.findViewById(R.id.hour_hand_line_cb);
        outline.setChecked(!outline.isChecked());
        assertEquals(outline.isChecked(), a.findViewById(R.id.hour_hand_line_width).isEnabled());
        // The box is stored under "hour_hand_line_check", a key different from its view id.
        assertEquals(outline.isChecked(), cs.getBooleanPref("hour_hand_line_check", !outline.isChecked()));

        // Zoom refreshes its label.
        ((SeekBar) a.findViewById(R.id.zsu_zoom)).setProgress(150);
        assertTrue(((TextView) a.findViewById(R.id.zsu_zoom_tf)).getText().toString().contains("150%"));
    }

    @Test
    public void colourUndoRestoresTheRowGroup() {
        PrefsActivity a = start(ActivityPreferencesApp.class);
        ClockSettings cs = a.getSettings();
        // text_col is seeded alongside the bezel colours to show that undo leaves other rows
        // alone.
        cs.putIntPref("bezel_col1", 0xff112233);
        cs.putIntPref("bezel_col3", 0xff445566);
        cs.putIntPref("text_col", 0xff778899);
        click(a, R.id.bezel_col_undo);
        assertFalse(cs.containsKey("bezel_col1"));
        assertFalse(cs.containsKey("bezel_col3"));
        assertEquals(0xff778899, cs.getIntPref("text_col", 0));
        // The swatch shows the default colour again once its key is gone.
        assertEquals(0xff403000, ((ch.zennelin.sunday.ColorPanelView) a.findViewById(R.id.bezel_col3)).getColor());
    }

    @Test
    public void handShapePrayerMethodAndSecondTypeAreStored() {
        PrefsActivity a = start(ActivityPreferencesApp.class);
        ClockSettings cs = a.getSettings();
        ((RadioButton) a.findViewById(R.id.zsu_handshape_stick)).setChecked(true);
        // The stick shape is stored as 4 under "hand_shape".
        assertEquals(4, cs.getIntPref("hand_shape", 0));

        Spinner spinner = a.findViewById(R.id.praytime_method_spinner);
        spinner.setSelection(4);
        // Idling runs the spinner's selection callback, which stores the method and refreshes the
        // isha label.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, cs.prayTimeMethod);
        assertEquals("90.0 minutes", ((TextView) a.findViewById(R.id.praytime_isha_val)).getText().toString());

        assertTrue(((RadioButton) a.findViewById(R.id.cb_second_type_quartz)).isChecked());
        click(a, R.id.cb_second_type_linear);
        // Quartz is checked at first. Choosing linear stores a period of 20 ms.
        assertEquals(20, cs.secondPeriodMillis);
        // The checked radio follows the stored value on the next start.
        ClockSettings.sharedInstance = null;
        a = start(ActivityPreferencesApp.class);
        assertTrue(((RadioButton) a.findViewById(R.id.cb_second_type_linear)).isChecked());
    }

    @Test
    public void widgetNameRoundTrips() {
        PrefsActivity a = start(ActivityPreferencesWidget1.class);
        // The widget name group is visible on this widget screen.
        assertEquals(View.VISIBLE, a.findViewById(R.id.pref_group_widget_name).getVisibility());
        ((EditText) a.findViewById(R.id.widget_name_text)).setText("Kitchen");
        // The text was stored while typing, with no confirm step, so a restart shows it again.
        ClockSettings.sharedInstance = null;
        a = start(ActivityPreferencesWidget1.class);
        assertEquals("Kitchen", a.getSettings().widgetName);
        assertEquals("Kitchen", ((EditText) a.findViewById(R.id.widget_name_text)).getText().toString());
    }

    @Test
    public void screensaverScreenWritesItsOwnStore() {
        PrefsActivity a = start(ActivityPreferencesScreensaver.class);
        click(a, R.id.cb_show_utc);
        Context c = RuntimeEnvironment.getApplication();
        // The screensaver screen writes to its own store and leaves the app's "settings" store
        // untouched.
        assertTrue(c.getSharedPreferences("screensaver_settings", 0).contains("showUTC"));
        assertFalse(c.getSharedPreferences("settings", 0).contains("showUTC"));
    }

    @Test
    public void resumeAppliesBarColoursAndBatteryButtonOpensTheSystemSetting() {
        // The colour is committed before start, so resume finds it and applies it to the status
        // bar.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putInt("sys_action_col", 0xff102030).commit();
        PrefsActivity a = start(ActivityPreferencesApp.class);
        assertEquals(0xff102030, a.getWindow().getStatusBarColor());
        assertEquals(a.getString(R.string.bat_stat_is_optimized),
                ((TextView) a.findViewById(R.id.tf_battery_opti_status)).getText().toString());
        click(a, R.id.btn_change_battery_opti_status);
        Intent next = shadowOf(a).getNextStartedActivity();
        // The battery button opens the system screen for ignoring battery optimisation.
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, next.getAction());
    }
}
