/*
 * Each test brings up one component through the entry point its host would use and writes what it
 * shows through save. The widget test swaps AppWidgetManager's service for a proxy that captures
 * the RemoteViews the app pushes, then waits for the worker thread. The wallpaper test hands the
 * engine a BitmapHolder so its drawing lands in a plain bitmap. The screensaver borrows an
 * ordinary activity's window and creates its surfaces as AppStart does. The notification test
 * rebuilds the posted foreground notification's big view and draws it at a fixed size.
 */
package ch.zennelin.sunday;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.service.dreams.DreamService;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import ch.zennelin.twinclock.R;
import com.android.internal.view.BaseSurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts the home-screen widget, the live wallpaper, the screensaver and the notification service
 * as their Android hosts would, under Robolectric, and saves what each shows as widget.png,
 * wallpaper.png, screensaver.png and notification.png in the build directory (target/).
 * Not part of the default test run; start it with: mvn -q test -Dtest=ComponentStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComponentStart {

    @Test
    public void widget() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Installed before the broadcast so the provider's update reaches the proxy.
        List<RemoteViews> pushed = widgetHost(app);
        ComponentName provider = new ComponentName(app, SundayWidget1.class);
        // Binding id 1 to the provider makes the widget that the broadcast names known to the
        // shadow manager.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(1, provider);
        // An explicit component, so only this provider gets the update, with id 1 as the only
        // widget to refresh.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1}));
        // The update draws on a worker thread.
        for (int i = 0; i < 600 && pushed.isEmpty(); i++) {
            // Polls up to 600 times, 50 ms apart, which is about 30 s, and idles the main looper
            // each round so work posted back from the worker runs. If nothing arrives, get(0)
            // below throws IndexOutOfBoundsException.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // apply inflates the captured RemoteViews into real views under a throwaway parent. The
        // widget's image view holds a BitmapDrawable, and its bitmap is what gets saved.
        View root = pushed.get(0).apply(app, new FrameLayout(app));
        save(((BitmapDrawable) ((ImageView) root.findViewById(R.id.widget_imageview)).getDrawable()).getBitmap(), "widget");
    }

    @Test
    public void wallpaper() throws Exception {
        SundayWallpaper service = Robolectric.setupService(SundayWallpaper.class);
        // The engine is built by calling onCreateEngine directly, with no wallpaper connection
        // behind it.
        WallpaperService.Engine engine = service.onCreateEngine();
        // Everything the engine draws through its holder ends up in this 480 x 800 bitmap.
        Bitmap surface = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        BitmapHolder holder = new BitmapHolder(surface);
        // Engine code that reads mSurfaceHolder gets this holder as well, not only the callbacks
        // that receive it as an argument.
        ReflectionHelpers.setField(engine, "mSurfaceHolder", holder);
        // The callbacks run in a host's order: create, surface created, surface sized, then
        // visible. save follows without idling, so only what the engine draws synchronously by
        // then is captured.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
        engine.onVisibilityChanged(true);
        save(surface, "wallpaper");
        // Hides the wallpaper again after the capture, as the host would.
        engine.onVisibilityChanged(false);
    }

    @Test
    public void screensaver() throws Exception {
        SundayScreensaverService dream = Robolectric.setupService(SundayScreensaverService.class);
        // Must run before onDreamingStarted so the dream's mWindow is already set when it starts.
        Activity host = attachDream(dream);
        dream.onDreamingStarted();
        shadowOf(Looper.getMainLooper()).idle();
        List<SurfaceView> surfaces = new ArrayList<>();
        // Same surface handling as AppStart.start: every SurfaceView under the host window is
        // created through its shadow, then the looper idles.
        AppStart.collect(host.getWindow().getDecorView(), surfaces);
        for (SurfaceView s : surfaces) {
            ((SurfaceShadow) Shadow.extract(s)).create();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Saves only the clockView surface. If that holder never received a bitmap, compress is
        // called on null and the test fails.
        save(((SurfaceShadow) Shadow.extract(dream.clockView)).holder.bitmap, "screensaver");
        dream.onDreamingStopped();
    }

    @Test
    public void notification() throws Exception {
        // Created and then started with flags 0 and start id 1. The service has to post its
        // foreground notification on start, because getLastForegroundNotification reads it.
        NotificationService service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1).get();
        Notification posted = shadowOf(service).getLastForegroundNotification();
        Context app = RuntimeEnvironment.getApplication();
        // recoverBuilder rebuilds a builder from the posted notification, so its big content view
        // can be created and inflated as real views.
        View view = Notification.Builder.recoverBuilder(app, posted).createBigContentView().apply(app, new FrameLayout(app));
        // Measured at exactly 480 x 200, so the layout gets a definite size.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The max with 1 keeps createBitmap from rejecting a zero height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap is fully transparent, so white is painted first as the
        // background.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        save(bitmap, "notification");
    }

    /**
     * The widget host's side of AppWidgetManager: collects the RemoteViews that the app pushes for
     * its provider.
     */
    static List<RemoteViews> widgetHost(Context context) throws ClassNotFoundException {
        // Synchronized because the proxy may add from the worker thread while the test thread
        // checks isEmpty.
        List<RemoteViews> pushed = Collections.synchronizedList(new ArrayList<>());
        // AppWidgetManager reaches its service through mService. The replacement implements the
        // hidden IAppWidgetService interface, which is loaded by name because it cannot be named
        // in source.
        ReflectionHelpers.setField(AppWidgetManager.getInstance(context), "mService", Proxy.newProxyInstance(
                ComponentStart.class.getClassLoader(), new Class<?>[] {Class.forName("com.android.internal.appwidget.IAppWidgetService")},
                (proxy, method, args) -> {
                    if (method.getName().equals("updateAppWidgetProvider")) {
                        // The second argument of updateAppWidgetProvider is the RemoteViews. Only
                        // this method records anything; every other call is ignored and returns
                        // null.
                        pushed.add((RemoteViews) args[1]);
                    }
                    return null;
                }));
        return pushed;
    }

    /** The window the system gives a dream: a DreamActivity's window on current releases. */
    static Activity attachDream(DreamService dream) {
        // A fully set-up plain Activity supplies the window. The dream's views therefore end up in
        // that activity's decor view, which the screensaver test searches for surfaces.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReflectionHelpers.setField(dream, "mWindow", host.getWindow());
        return host;
    }

    static void save(Bitmap bitmap, String name) throws Exception {
        // The build directory (target/, or the one given with -DbuildDir) holds test-classes/.
        File buildDir = new File(ComponentStart.class.getResource("/robolectric.properties").toURI()).getParentFile().getParentFile();
        File out = new File(buildDir, name + ".png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // Prints the path so a command-line run shows where each image went.
        System.out.println(name + " -> " + out.getAbsolutePath());
    }

    /** The wallpaper host's surface, here a bitmap. */
    static final class BitmapHolder extends BaseSurfaceHolder {
        /**
         * Every lockCanvas wraps this same bitmap, so each frame the engine draws overwrites it in
         * place.
         */
        private final Bitmap bitmap;

        BitmapHolder(Bitmap bitmap) {
            this.bitmap = bitmap;
            // Sets the holder's frame to the bitmap's size, so the engine sees matching surface
            // dimensions.
            setSurfaceFrameSize(bitmap.getWidth(), bitmap.getHeight());
        }

        /**
         * A new Canvas on each lock, all over the same bitmap. unlockCanvasAndPost has nothing to
         * post, because the drawing has already landed in the bitmap.
         */
        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        /**
         * Reports that the surface is not in the middle of being created.
         */
        @Override public boolean isCreating() { return false; }
        @Override public void onUpdateSurface() { }
        @Override public void onRelayoutContainer() { }
        @Override public boolean onAllowLockCanvas() { return true; }
    }
}
