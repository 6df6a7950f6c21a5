/*
 * Follows the launch chain by launching each started intent in turn until an activity starts no
 * other. It then creates every SurfaceView surface found under the final decor view and idles the
 * main looper. Finally it composes one image: the view tree drawn into a window-sized bitmap, with
 * each surface's holder bitmap painted over it at that surface's position in the window.
 * SurfaceShadow supplies both the create call and the holder bitmap. ComponentStart reuses collect
 * for the same surface handling.
 */
package ch.zennelin.sunday;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android would, under Robolectric: the manifest's LAUNCHER activity, then the
 * activity it hands over to, and saves the resulting screen as screen.png in the build directory
 * (target/).
 * Not part of the default test run; start it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent resolved from the manifest. launch needs it to name an explicit
        // component.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        // Each activity that starts another while the main thread idles hands over to it.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = launch(next);
        }

        View window = activity.getWindow().getDecorView();
        List<SurfaceView> surfaces = new ArrayList<>();
        collect(window, surfaces);
        // Each surface is created through its SurfaceShadow. The idle that follows runs whatever
        // work those creations posted to the main thread.
        for (SurfaceView s : surfaces) {
            ((SurfaceShadow) Shadow.extract(s)).create();
        }
        shadowOf(Looper.getMainLooper()).idle();

        // The size comes from the decor view that setup laid out; a zero width or height would
        // make createBitmap throw IllegalArgumentException.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        // draw paints only the view tree. SurfaceView content is separate and is laid over it in
        // the loop below.
        window.draw(canvas);
        for (SurfaceView s : surfaces) {
            int[] at = new int[2];
            // Window coordinates match the canvas, which covers the whole decor view, so each
            // surface lands where it sits on screen.
            s.getLocationInWindow(at);
            Bitmap frame = ((SurfaceShadow) Shadow.extract(s)).holder.bitmap;
            // A surface whose holder never received a bitmap is left out instead of failing the
            // run.
            if (frame != null) {
                canvas.drawBitmap(frame, at[0], at[1], null);
            }
        }
        // The build directory (target/, or the one given with -DbuildDir) holds test-classes/.
        File buildDir = new File(AppStart.class.getResource("/robolectric.properties").toURI()).getParentFile().getParentFile();
        File out = new File(buildDir, "screen.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // Shows which activity the chain ended on and where the image was written.
        System.out.println(activity.getClass().getName() + " -> " + out.getAbsolutePath());
    }

    static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class named by the intent's component. A class that is not an Activity fails
        // asSubclass with ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible. The idle after it
        // runs posted work, so an activity started from a posted task shows up in
        // getNextStartedActivity.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first search. Surfaces are found at any depth below ViewGroups, and a SurfaceView is
     * added without looking further into it.
     */
    static void collect(View v, List<SurfaceView> out) {
        if (v instanceof SurfaceView) {
            out.add((SurfaceView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
