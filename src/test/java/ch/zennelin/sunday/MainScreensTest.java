/*
 * Drives the app's activities under Robolectric and checks what each screen shows or starts: the
 * splash hand-off, the clock surface and touch scrubbing, every options-menu entry, settings-file
 * import, the donation reminder, the location dialog, the fullscreen clock and the HTML pages.
 * Each test builds its activity, then runs queued main-looper work with idle() or idleFor() before
 * asserting, because posted work does not run by itself. Started activities are read back one at a
 * time from the shadow's queue, so a start a test does not check must be popped before the next
 * check.
 */
package ch.zennelin.sunday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import app.clock.AnimationMode;
import app.clock4.ClockSettings;
import ch.zennelin.twinclock.R;
import donation.DonationPrefs;

/**
 * SurfaceShadow replaces the SurfaceView shadow for this whole class, so the clock view gets a
 * holder that hands out a real canvas.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceShadow.class)
public class MainScreensTest {

    @Before
    public void reset() {
        // Static fields outlive a test in the same JVM while each test gets a new Application, so
        // cached settings, donation state and the open dialog are dropped here.
        ClockSettings.sharedInstance = null;
        ClockSettings.defaultInstance = null;
        DonationPrefs.instance = null;
        ActivityMain.locationDialog = null;
    }

    /**
     * Runs the tasks already due on the main looper without moving the clock; delayed work needs
     * idleFor instead.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityMain startMain() {
        ActivityMain a = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        return a;
    }

    static Intent started(ActivityMain a, int menuId) {
        // Clicking goes through the activity's options-item handling; getNextStartedActivity then
        // pops the oldest queued start and yields null when nothing was started, which the compass
        // check relies on.
        shadowOf(a).clickMenuItem(menuId);
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void splashHandsOverToTheMainClock() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View shown = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(ClockSettings.getInstance(splash).getColor(R.id.zsu_app_bg_col),
                ((ColorDrawable) shown.getBackground()).getColor());
        // The hand-off to ActivityMain is posted work, so the start only shows up after the looper
        // runs, and the splash must be finishing by then.
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clockViewDrawsOnItsSurfaceAndRedrawsOnItsPeriod() {
        ActivityMain a = startMain();
        // Shadow.extract returns the SurfaceShadow installed on the clock view, and create() fires
        // its surfaceCreated callbacks, after which at least one frame must be posted.
        SurfaceShadow surface = Shadow.extract(a.sundayView);
        surface.create();
        idle();
        SurfaceShadow.Holder holder = surface.holder;
        assertTrue(holder.frames >= 1);
        Bitmap b = holder.bitmap;
        // Something other than a flat fill was drawn: either the centre or the point a quarter
        // down differs from the top-left corner, which allows for a centre that matches the
        // background.
        assertTrue(b.getPixel(b.getWidth() / 2, b.getHeight() / 2) != b.getPixel(0, 0)
                || b.getPixel(b.getWidth() / 2, b.getHeight() / 4) != b.getPixel(0, 0));
        int frames = holder.frames;
        // Moving the clock one period plus 10 ms ahead must let at least one more scheduled redraw
        // run, showing the view reschedules itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(a.sundayView.clockPeriod + 10));
        assertTrue(holder.frames > frames);

        // A drag across the top half by half the width scrubs 2.4 hours ahead.
        SundayView v = a.sundayView;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 1, 0));
        assertEquals(AnimationMode.ANIM_BY_TOUCH, v.getMode());
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, v.getWidth() / 2f, 1, 0));
        // Half the width is 2.4 hours ahead, and 2.4 × 60 gives 144 minutes; the difference in ms
        // is divided by 60000 and may be off by one after integer division.
        assertEquals(144, (v.targetTime - v.baseTime) / 60000, 1);
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        ActivityMain a = startMain();
        MenuBuilder menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        assertTrue(menu.isGroupDividerEnabled());
        assertTrue(menu.findItem(R.id.menu_remove_ads).isVisible());

        // Each row pairs a menu id with the activity that item must start; ids are boxed Integers
        // and cast back when clicked.
        Object[][] screens = {
                {R.id.menu_about, ActivityAbout.class}, {R.id.menu_help, ActivityHelp.class},
                {R.id.menu_language, ActivityLanguageSelect.class}, {R.id.menu_suncompass, ActivitySunCompass.class},
                {R.id.menu_preferences_app_1, ActivityPreferencesApp.class},
                {R.id.menu_preferences_wallpaper_1, ActivityPreferencesWallpaper.class},
                {R.id.menu_preferences_widget1_1, ActivityPreferencesWidget1.class},
                {R.id.menu_preferences_widget2_1, ActivityPreferencesWidget2.class},
                {R.id.menu_fullscreen, ActivityMainFullscreen.class}};
        for (Object[] s : screens) {
            assertEquals(((Class<?>) s[1]).getName(), started(a, (Integer) s[0]).getComponent().getClassName());
        }
        assertEquals(1, started(a, R.id.menu_history).getIntExtra("ShowHistory", 0));
        Intent manual = started(a, R.id.menu_loc_manual);
        assertEquals(ActivityLocationManual.class.getName(), manual.getComponent().getClassName());
        // The manual location screen must receive SettingsNumber 0; -1 as the fallback makes a
        // missing extra fail instead of passing as 0.
        assertEquals(0, manual.getIntExtra("SettingsNumber", -1));
        Intent wallpaper = started(a, R.id.menu_set_wallpaper);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
        assertEquals(SundayWallpaper.class.getName(), ((ComponentName) wallpaper
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        assertEquals("market://details?id=" + a.getPackageName(), started(a, R.id.menu_rating).getDataString());
        Intent share = started(a, R.id.menu_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("text/plain", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // Automatic location first asks for the location permission.
        shadowOf(a).clickMenuItem(R.id.menu_loc_auto);
        assertEquals(61, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // A start left in the queue here would be returned by the compass check below and hide the
        // expected null, so it is popped and ignored.
        shadowOf(a).getNextStartedActivity();

        // Without sensors the compass is only a toast; with them it opens.
        assertNull(started(a, R.id.menu_compass));
        assertEquals(a.getString(R.string.msg_no_compass), ShadowToast.getTextOfLatestToast());
        SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric's sensor manager starts with no sensors; an accelerometer plus a magnetic
        // field sensor are enough for the compass screen to open.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        assertEquals(ActivityCompass.class.getName(), started(a, R.id.menu_compass).getComponent().getClassName());

        shadowOf(a).clickMenuItem(R.id.menu_animation);
        assertEquals(AnimationMode.DEMO_DAY_MOVEMENT, a.sundayView.getMode());
        a.findViewById(R.id.clear_anim).performClick();
        assertEquals(AnimationMode.CLOCK, a.sundayView.getMode());
    }

    @Test
    public void settingsFileOpenedWithTheAppIsImported() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File first = new File(ctx.getCacheDir(), "a.twinclock");
        try (FileWriter w = new FileWriter(first)) { w.write("font1_size = 150\n"); }
        File second = new File(ctx.getCacheDir(), "b.twinclock");
        try (FileWriter w = new FileWriter(second)) { w.write("font1_size = 70\n"); }

        ActivityController<ActivityMain> c = Robolectric.buildActivity(ActivityMain.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(first))).setup();
        // The first file arrives with the launch intent; 100 is only the fallback, so a skipped
        // import would read 100 instead of 150.
        assertEquals(150, ClockSettings.getInstance(ctx).getIntPref("font1_size", 100));
        // The second file comes through onNewIntent on the running activity, so both entry points
        // must import, and 150 turning into 70 shows the later file overwrites.
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(second)));
        assertEquals(70, ClockSettings.getInstance(ctx).getIntPref("font1_size", 100));
    }

    /**
     * Registers an activity for this package's market details URI, so intent resolution finds an
     * app that can open the store page.
     */
    static void addStore(Context ctx) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store.app";
        store.activityInfo.name = "store.app.Details";
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName())), store);
    }

    @Test
    public void donationReminderShowsWhenDueAndNotAfterADonation() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Without a store to donate through there is no reminder, not even a scheduled one.
        ActivityController<ActivityMain> c = Robolectric.buildActivity(ActivityMain.class).setup();
        assertEquals(0, DonationPrefs.getInstance(ctx).prefs.getLong("remindTime", 0));

        addStore(ctx);
        long now = System.currentTimeMillis();
        c.pause().resume();
        long first = DonationPrefs.getInstance(ctx).prefs.getLong("remindTime", 0);
        // The first reminder is scheduled three days out, 3 × 86,400,000 = 259,200,000 ms after
        // now within a minute, and no dialog shows since it is not yet due.
        assertEquals(3 * 86400000L, first - now, 60000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        DonationPrefs.getInstance(ctx).prefs.edit().putLong("remindTime", now - 1000).commit();
        c.pause().resume();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Showing the reminder pushes the next one seven days ahead, 604,800,000 ms after now.
        assertEquals(7 * 86400000L, DonationPrefs.getInstance(ctx).prefs.getLong("remindTime", 0) - now, 60000);

        // Clears the dialog recorded earlier, so a null below can only mean no new dialog: a
        // donation keeps a due reminder from showing.
        ShadowAlertDialog.reset();
        DonationPrefs.getInstance(ctx).hasDonated = true;
        DonationPrefs.getInstance(ctx).prefs.edit().putLong("remindTime", now - 1000).commit();
        c.pause().resume();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void locationDialogHasThreeButtonsAndCancellingClearsIt() {
        ActivityMain a = startMain();
        ActivityMain.showLocationDialog(a);
        idle();
        AlertDialog dialog = ActivityMain.locationDialog;
        assertTrue(dialog.isShowing());
        // The positive button carries a drawable at index 0 (left of left, top, right, bottom),
        // and the negative button offers manual location.
        assertNotNull(dialog.getButton(AlertDialog.BUTTON_POSITIVE).getCompoundDrawables()[0]);
        assertEquals(a.getString(R.string.menu_loc_manual), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.cancel();
        idle();
        assertNull(ActivityMain.locationDialog);
    }

    @Test
    public void fullscreenClockKeepsScreenOnWhileChargingAndCloses() {
        ActivityController<ActivityMainFullscreen> c = Robolectric.buildActivity(ActivityMainFullscreen.class).setup();
        ActivityMainFullscreen a = c.get();
        assertFalse(a.getSupportActionBar().isShowing());
        a.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED,
                BatteryManager.BATTERY_PLUGGED_AC));
        idle();
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // A touch shows the close button for a while; then the next touch shows it again.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(a.touchHandled);
        // Four seconds later the touch flag must be clear again, so the close button hides within
        // that time and the next touch shows it anew.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(a.touchHandled);

        a.closeButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aboutHistoryAndHelpPagesLoadTheirTextInTheAppColours() {
        Context ctx = RuntimeEnvironment.getApplication();
        // 0xFF112233 is opaque with RGB 11 22 33; the help page must print it as color:#112233;
        // with the alpha dropped.
        ClockSettings.getInstance(ctx).prefs.edit().putInt("text_col", 0xFF112233).commit();
        ActivityAbout history = Robolectric.buildActivity(ActivityAbout.class,
                new Intent(ctx, ActivityAbout.class).putExtra("ShowHistory", 1)).setup().get();
        assertEquals(ctx.getString(R.string.title_activity_history), history.getTitle().toString());
        String page = shadowOf((WebView) history.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains(">History<"));

        ActivityHelp help = Robolectric.buildActivity(ActivityHelp.class).setup().get();
        page = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("Sun compass"));
        assertTrue(page.contains("color:#112233;"));
    }
}
