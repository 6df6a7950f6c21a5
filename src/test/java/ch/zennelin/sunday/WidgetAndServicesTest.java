/*
 * Exercises the app's parts outside activities under Robolectric with native graphics: the
 * home-screen widget, the unlock receiver that refreshes it, the live wallpaper engine, the dream
 * and the ongoing notification service. Each test sends the broadcasts or lifecycle calls the
 * system would, runs the main looper, then inspects what came out: RemoteViews pushed to the
 * widget host, scheduled alarms, handler callbacks, pixels in a bitmap or the foreground
 * notification. setUp clears the static settings and update stamp and makes AsyncTask run inline,
 * so every test starts from empty state and sees results synchronously.
 */
package ch.zennelin.sunday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import app.clock.ClockWallpaperEngine;
import app.clock4.ClockSettings;
import ch.zennelin.twinclock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetAndServicesTest {
    private Application app;
    /** What the widget host received through AppWidgetManager.updateAppWidget(ComponentName, ...). */
    private List<RemoteViews> pushed;

    @Before
    public void setUp() throws Exception {
        ClockSettings.sharedInstance = null;
        ClockSettings.defaultInstance = null;
        // lastUpdateTime is the static throttle stamp; 0 lets the first unlock in a test update at
        // once.
        WidgetUpdateReceiver.lastUpdateTime = 0;
        app = RuntimeEnvironment.getApplication();
        // AsyncTask work runs inline on the calling thread, so its results exist once the
        // broadcast's looper work finishes.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        pushed = ComponentStart.widgetHost(app);
    }

    @Test
    public void widgetUpdatePushesBitmapOfItsSizeArmsAlarmAndOpensMainOnTap() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(SundayWidget1.class, R.layout.widget);
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 200);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 150);
        manager.updateAppWidgetOptions(id, options);
        // Drops pushes caused by the options change so only those from the broadcasts below are
        // inspected.
        pushed.clear();

        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, SundayWidget1.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        shadowOf(Looper.getMainLooper()).idle();

        // a second update registers no further screen-on receiver
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, SundayWidget1.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        shadowOf(Looper.getMainLooper()).idle();
        // Counts registered receivers filtering ACTION_SCREEN_ON; two updates must still leave
        // exactly one.
        int screenOn = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(Intent.ACTION_SCREEN_ON)) screenOn++;
        }
        assertEquals(1, screenOn);

        FrameLayout root = (FrameLayout) pushed.get(pushed.size() - 1).apply(app, new FrameLayout(app));
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) root.findViewById(R.id.widget_imageview)).getDrawable()).getBitmap();
        // Widget sizes are in dp and the bitmap in pixels: scale is densityDpi / 160, so at 320
        // dpi the 200 dp minimum width becomes 400 px and the 150 dp maximum height 300 px.
        float scale = app.getResources().getDisplayMetrics().densityDpi / 160f;
        assertEquals((int) (200 * scale), bitmap.getWidth());
        assertEquals((int) (150 * scale), bitmap.getHeight());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The update arms a repeating alarm every 60000 ms, one minute.
        assertEquals(60000, alarms.peekNextScheduledAlarm().getIntervalMs());

        root.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Disabling the widget must cancel that alarm.
        new SundayWidget1().onDisabled(app);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void unlockUpdatesTheWidgetsAtMostOncePer5s() {
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(7, new ComponentName(app, SundayWidget1.class));

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT).setClass(app, WidgetUpdateReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // The first unlock pushes once to the bound widget; the second, at the same clock time,
        // falls inside the 5 s window and pushes nothing.
        assertEquals(1, pushed.size());
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT).setClass(app, WidgetUpdateReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pushed.size());
    }

    @Test
    public void wallpaperEngineDrawsWhileVisibleAndStopsWhenNot() {
        SundayWallpaper wallpaper = Robolectric.setupService(SundayWallpaper.class);
        ClockWallpaperEngine engine = (ClockWallpaperEngine) wallpaper.onCreateEngine();
        Bitmap surface = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The engine's private holder is replaced so drawing lands on a 300 × 300 bitmap whose
        // centre pixel, 150 150, shows whether anything was drawn.
        ReflectionHelpers.setField(engine, "mSurfaceHolder", new ComponentStart.BitmapHolder(surface));
        engine.onCreate(engine.getSurfaceHolder());

        engine.onVisibilityChanged(true);
        assertNotEquals(Color.TRANSPARENT, surface.getPixel(150, 150));
        // While visible the next frame stays queued on the service handler; hiding must remove it
        // so drawing stops.
        assertTrue(wallpaper.handler.hasCallbacks(engine.drawRunnable));

        engine.onVisibilityChanged(false);
        assertFalse(wallpaper.handler.hasCallbacks(engine.drawRunnable));
    }

    @Test
    public void dreamShowsTheClockWithTheScreensaverSettings() {
        SundayScreensaverService dream = Robolectric.setupService(SundayScreensaverService.class);
        ComponentStart.attachDream(dream);

        dream.onDreamingStarted();
        assertSame(ClockSettings.defaultInstance, dream.clockView.settings);
        // The dream uses the shared default settings read under the screensaver_ prefix.
        assertEquals("screensaver_", dream.clockView.settings.prefix);
        assertFalse(dream.isInteractive());

        dream.onDreamingStopped();
        assertTrue(dream.clockView.paused);
    }

    @Test
    public void notificationServicePostsItsOngoingNotification() {
        // startCommand passes flags 0 and start id 1 after create.
        NotificationService service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("SunclockEvents", notification.getChannelId());
        // The channel must exist, since on newer Android a notification on an unknown channel is
        // not shown.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("SunclockEvents"));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(0x7f0700b4, notification.getSmallIcon().getResId());
        assertEquals(ActivityPreferencesApp.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
