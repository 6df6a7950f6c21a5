/*
 * Runs the language chooser and the compass screens end to end. The chosen language is stored in
 * the "basic_settings" preferences, applied to each screen as it starts and shown in the main
 * menu's title. The compass tests feed accelerometer and magnetometer readings through
 * ShadowSensorManager and check the headings, the eased turning of the rose and of the sun compass
 * face, and the bearing to a chosen city. Cached ClockSettings instances are dropped before each
 * test and the default locale is restored after it, because tests change both.
 */
package ch.zennelin.sunday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Locale;

import app.clock.CompassView;
import app.clock4.ClockSettings;
import app.clock4.LanguageFlags;
import ch.zennelin.twinclock.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceShadow.class)
public class LanguageCompassTest {
    /**
     * The default locale before the test; the language test changes it for the whole process.
     */
    Locale before;
    Sensor accelerometer;
    Sensor magnetometer;

    @Before
    public void reset() {
        before = Locale.getDefault();
        // Both cached settings objects are dropped, so values set on them by one test do not carry
        // into the next.
        ClockSettings.sharedInstance = null;
        ClockSettings.defaultInstance = null;
    }

    @After
    public void restore() {
        Locale.setDefault(before);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers one accelerometer and one magnetometer with the shadow sensor manager. It has to
     * run before the activity starts so the activity finds them. The fields let heading address
     * events to each sensor.
     */
    ShadowSensorManager addSensors() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShadowSensorManager sm = shadowOf((SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sm.addSensor(accelerometer);
        sm.addSensor(magnetometer);
        return sm;
    }

    /** Phone flat, top edge towards the given heading (0 north, 90 east). */
    void heading(ShadowSensorManager sm, double degrees) {
        // Gravity only along z means the device lies flat. The field's horizontal part is (-30
        // sin, 30 cos): at 0 degrees it points along +y, toward the top edge. At 90 degrees x is
        // -30 and y is about 0, so north lies to the device's left and its top points east.
        double r = Math.toRadians(degrees);
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {0, 0, 9.81f}).build());
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                .setValues(new float[] {(float) (-30 * Math.sin(r)), (float) (30 * Math.cos(r)), -40}).build());
    }

    @Test
    public void chosenLanguageIsStoredAppliedAndShownInTheMainMenu() {
        // A language stored before applies to each screen as it starts.
        Context ctx = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is stored before the activity reads it.
        ctx.getSharedPreferences("basic_settings", Context.MODE_PRIVATE).edit().putString("customLanguage", "fr").commit();
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        assertEquals("fr", main.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Paused rather than destroyed, so it can be resumed after the language changes.
        main.pause();

        // In the dark theme the rows shown get light text.
        ClockSettings.getInstance(RuntimeEnvironment.getApplication()).darkTheme = true;
        ActivityLanguageSelect select = Robolectric.buildActivity(ActivityLanguageSelect.class).setup().get();
        // Idling lets the list lay out its rows, so getChildAt(0) returns a row.
        idle();
        ListView list = select.findViewById(R.id.checkbox_list);
        assertEquals(0xFFFFF5DF, ((android.widget.TextView) list.getChildAt(0)).getCurrentTextColor());
        assertEquals(LanguageFlags.languageFlags.length / 2, list.getCount());
        // selectedIndex marks the stored choice, which must show as checked and be French.
        assertTrue(list.isItemChecked(select.selectedIndex));
        assertEquals("fr", select.availLocales[select.selectedIndex].getLanguage());
        // Sorted by language name.
        assertTrue(select.availLocales[0].getDisplayLanguage()
                .compareToIgnoreCase(select.availLocales[1].getDisplayLanguage()) < 0);
        // The position of German in the sorted list, found by Locale equality.
        int german = java.util.Arrays.asList(select.availLocales).indexOf(new Locale("de"));
        // One click stores, applies and closes. The stored preference, the default locale and the
        // app's configuration all switch to German, and the screen finishes.
        list.performItemClick(null, german, german);

        assertEquals("de", ctx.getSharedPreferences("basic_settings", Context.MODE_PRIVATE)
                .getString("customLanguage", null));
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("de", ctx.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(select.isFinishing());

        // The paused main screen is resumed and its menu is built onto a MenuBuilder, so the
        // language item can be checked against the new choice.
        main.resume();
        MenuBuilder menu = new MenuBuilder(main.get());
        main.get().onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.menu_language).getTitle().toString()
                .startsWith("\uD83C\uDDE9\uD83C\uDDEA " + main.get().getString(R.string.language_selection)));
    }

    @Test
    public void compassRoseTurnsToTheHeadingAndShowsTheBearingToACity() {
        ShadowSensorManager sm = addSensors();
        // Zurich's coordinates are set before the compass starts, because the bearing to the city
        // is measured from them.
        ClockSettings settings = ClockSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.latitude = 47.3769f;
        settings.longitude = 8.5417f;
        ActivityCompass a = Robolectric.buildActivity(ActivityCompass.class).setup().get();
        CompassView rose = a.compassView;

        heading(sm, 90);
        // The tolerance absorbs float error in the heading computed from the sensor values.
        assertEquals(90f, rose.targetHeading, 0.5f);

        // Across north, clockwise and back: the short way each time, and the rose settles.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        // Called by hand because the rose is drawn directly, outside any layout; it gives the rose
        // a 300 x 300 area.
        rose.onSizeChanged(300, 300, 0, 0);
        rose.displayedHeading = 350;
        rose.targetHeading = 10;
        // One frame moves the display by 2, the short way across north from 350 toward 10, rather
        // than 340 degrees back the other way.
        rose.onDraw(canvas);
        assertEquals(352f, rose.displayedHeading, 0.01f);
        // Sixty more frames bring it to within 2 degrees of 10.
        for (int i = 0; i < 60; i++) rose.onDraw(canvas);
        assertEquals(10f, rose.displayedHeading, 2f);
        rose.targetHeading = 350;
        rose.onDraw(canvas);
        // The reverse case. The value stays near north, below 10 or above 340, so it turned back
        // across north and not the long way round.
        assertTrue(rose.displayedHeading < 10 || rose.displayedHeading > 340);

        CheckBox show = a.findViewById(R.id.cb_show_ref_location);
        // setChecked fires the box's listener, which stores the preference and enables the city
        // field.
        show.setChecked(true);
        assertTrue(settings.prefs.getBoolean("showCompassRefLocation", false));
        assertTrue(a.cityInput.isEnabled());
        ListView suggestions = new ListView(a);
        suggestions.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, new String[] {"Mecca"}));
        // Calls the field's item listener as if row 0 of a suggestion list were clicked. A
        // separate ListView with a one-item adapter is enough, because the name comes from the
        // adapter view passed in.
        a.cityInput.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        assertEquals("Mecca", settings.prefs.getString("compassRefCityName", ""));
        assertTrue(rose.locationValid);
        // Great-circle bearing of about 124.4 degrees; the rose turns by the magnetic heading, so
        // the declination at Zurich, about 3.5 degrees east, is taken off.
        assertEquals(121f, rose.bearing, 1.5f);

        show.setChecked(false);
        // Unchecking clears the target and disables the city field again.
        assertFalse(rose.locationValid);
        assertFalse(a.cityInput.isEnabled());
    }

    @Test
    public void sunCompassFaceTurnsWithTheSensorOnlyWhileItIsChecked() {
        ShadowSensorManager sm = addSensors();
        ActivitySunCompass a = Robolectric.buildActivity(ActivitySunCompass.class).setup().get();
        SundayView view = a.sundayView;
        assertTrue(view.drawEngine.sunCompassMode);
        assertTrue(view.drawEngine.getFaceElements()[1].inverse);
        CheckBox box = a.findViewById(R.id.cb_use_compass_sensor);
        // Sensor use is on when the screen opens.
        assertTrue(box.isChecked());

        // A heading of 90 turns the face to 270, which is -90 modulo 360, so the face counters the
        // device's turn. After one idle the current angle and the twilight dial's rotation have
        // reached the target.
        heading(sm, 90);
        idle();
        assertEquals(270f, view.targetAngle, 0.5f);
        assertEquals(270f, view.currentAngle, 0.5f);
        assertEquals(270f, view.drawEngine.twilightDial.rotation, 0.5f);

        // Unchecking saves useCompassSensor as false and returns the face to 0.
        box.setChecked(false);
        assertFalse(ClockSettings.getInstance(a).prefs.getBoolean("useCompassSensor", true));
        idle();
        // A new reading after unchecking must leave the face at 0.
        heading(sm, 180);
        idle();
        assertEquals(0f, view.targetAngle, 0.01f);
        assertEquals(0f, view.currentAngle, 0.01f);

        shadowOf(a).clickMenuItem(R.id.menu_help);
        assertEquals(ActivityHelp.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faceTakesTheShortWayAcrossNorth() {
        // No sensors are added here, so the angles are set by hand.
        ActivitySunCompass a = Robolectric.buildActivity(ActivitySunCompass.class).setup().get();
        SundayView view = a.sundayView;
        view.currentAngle = 350;
        view.targetAngle = 10;
        // One frame is the same step as the rose takes: 350 toward 10 moves by 2, to 352.
        view.drawFrame();
        assertEquals(352f, view.currentAngle, 0.01f);
        view.currentAngle = 10;
        view.targetAngle = 350;
        view.drawFrame();
        assertTrue(view.currentAngle < 10 || view.currentAngle >= 340);
    }
}
