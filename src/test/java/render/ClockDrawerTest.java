/*
 * Draws the clock face with ClockDrawer onto 400x400 bitmaps for a fixed place in Zurich, at an
 * hour chosen by at(). The tests then compare whole bitmaps, locate an element by the pixels it
 * changes, or, in LEGACY graphics mode, read back the texts the shadow canvas recorded. Each test
 * gets fresh ClockSettings from setUp. at() must set lastUpdate, refresh the clock and compute the
 * twilight times in that order before any draw. Several tests switch static flags (drawEnabled,
 * BitmapPaintHolder) that stay set for later tests in the same JVM.
 */
package render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLegacyCanvas;

import app.clock2.DateTextPainter;
import app.clock3.ClockHand;
import app.clock2.FaceElement;
import app.clock2.PrayerTimesOverlay;
import app.clock4.BitmapPaintHolder;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import ch.zennelin.twinclock.R;
import solar.LocalClock;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockDrawerTest {
    /**
     * Both the calendar in at() and the settings use this zone, so the hour asked for is the
     * clock's local hour.
     */
    private static final TimeZone ZURICH = TimeZone.getTimeZone("Europe/Zurich");
    private Application app;
    private ClockSettings settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = new ClockSettings(app, "face_", null, null);
        settings.latitude = 47.3769f;
        settings.longitude = 8.5417f;
        settings.timeZone = ZURICH;
    }

    private LocalClock at(int hour) {
        GregorianCalendar time = new GregorianCalendar(ZURICH);
        // Clears the current seconds and milliseconds, so the same hour always gives the same
        // instant; the repeat check at noon depends on that.
        time.clear();
        // Calendar months count from 0.
        time.set(2025, 5, 21, hour, 0);
        LocalClock clock = new LocalClock(settings);
        // Set before refresh(), so the clock works from this fixed instant.
        clock.lastUpdate = time.getTimeInMillis();
        clock.refresh(settings);
        // Computed from the refreshed clock; the face drawn next reads these times from settings.
        settings.twilightTimes.compute(clock);
        return clock;
    }

    private Bitmap draw(ClockDrawer drawer, LocalClock clock) {
        // A blank ARGB_8888 bitmap each time, so no earlier draw shows through; one untouched
        // bitmap also shows that noon drew something.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        drawer.draw(new Canvas(bitmap), clock, ClockTheme.create(settings), settings);
        return bitmap;
    }

    @Test
    public void drawsTheFaceForTheTimeOfDay() {
        ClockDrawer drawer = new ClockDrawer(app);
        Bitmap noon = draw(drawer, at(12));
        Bitmap midnight = draw(drawer, at(0));
        assertFalse(noon.sameAs(midnight));
        assertFalse(noon.sameAs(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        // the same time draws the same face
        assertTrue(noon.sameAs(draw(drawer, at(12))));
    }

    @Test
    public void sunCompassFormTurnsTheFace() {
        ClockDrawer drawer = new ClockDrawer(app);
        // Cleared first, so the elements flipped below are the ones getFaceElements returns and
        // the drawer then uses.
        drawer.faceElements = null;
        for (FaceElement element : drawer.getFaceElements()) {
            element.inverse = true;
        }
        drawer.sunCompassMode = true;
        LocalClock clock = at(15);
        // In sun-compass mode a turn of 90 must change the image; the same clock is used for both
        // draws, so only the rotation differs.
        drawer.setRotation(0, settings);
        Bitmap north = draw(drawer, clock);
        drawer.setRotation(90, settings);
        assertFalse(north.sameAs(draw(drawer, clock)));
    }

    @Test
    public void sunArcBandShorterThanOneStepStartsAtItsEdge() {
        ClockDrawer drawer = new ClockDrawer(app);
        // Drawn once first, so drawer.dial holds the state of a real draw before a hand is built
        // on it.
        draw(drawer, at(12));
        Path band = new ClockHand(drawer.dial, settings).buildPath(100, 103, 1);
        RectF bounds = new RectF();
        band.computeBounds(bounds, true);
        // a band out on the ring, not a wedge from the centre
        assertFalse(bounds.toString(), bounds.contains(0, 0));
    }

    /** Bearing (0 up, 90 right, -90 left) of the centre of the pixels that the element adds. */
    private double bearingOf(FaceElement element, ClockDrawer drawer, LocalClock clock) {
        Bitmap with = draw(drawer, clock);
        // The full set is restored after the second draw, so later draws in the test see every
        // element again.
        FaceElement[] all = drawer.faceElements;
        List<FaceElement> others = new ArrayList<>(Arrays.asList(all));
        others.remove(element);
        drawer.faceElements = others.toArray(new FaceElement[0]);
        Bitmap without = draw(drawer, clock);
        drawer.faceElements = all;
        double x = 0, y = 0;
        // Sums the offset from the centre (200, 200) of every pixel that differs; only the
        // direction of the sum is used, so there is no division by the count.
        for (int i = 0; i < 400; i++) {
            for (int j = 0; j < 400; j++) {
                if (with.getPixel(i, j) != without.getPixel(i, j)) {
                    x += i - 200;
                    y += j - 200;
                }
            }
        }
        // Bitmap y grows downwards, so -y points up. For example, changes only to the right of
        // centre give x > 0 and y = 0, and atan2(x, 0) = 90.
        return Math.toDegrees(Math.atan2(x, -y));
    }

    @Test
    public void northAndQiblaArrowsPointAtTheirBearings() {
        // The shared instance gets the same coordinates as this test's own settings, so code that
        // reads either one sees Zurich.
        ClockSettings shared = ClockSettings.getInstance(app);
        shared.latitude = settings.latitude;
        shared.longitude = settings.longitude;
        ClockDrawer drawer = new ClockDrawer(app);
        LocalClock clock = at(15);
        drawer.sunCompassMode = true;
        // as the compass sensor turns the face: (360 - heading) % 360
        drawer.setRotation(0, settings);
        assertEquals(0, bearingOf(drawer.northHand, drawer, clock), 10);
        // A turn of 270 means a heading of 90, so north is drawn to the left, at -90.
        drawer.setRotation(270, settings);
        assertEquals(-90, bearingOf(drawer.northHand, drawer, clock), 10);

        drawer.sunCompassMode = false;
        drawer.setRotation(0, settings);
        settings.setCheckbox(R.id.cb_show_prayer_times_marker, true);
        // Mecca lies about 124.4 degrees from Zurich; the heading is magnetic, so the local
        // declination of about 3.5 degrees east is taken off
        assertEquals(121, drawer.qiblaHand.bearing, 1.5);
        // The drawn arrow must point within 10 degrees of the bearing the hand computed.
        assertEquals(drawer.qiblaHand.bearing, bearingOf(drawer.qiblaHand, drawer, clock), 10);
    }

    /** The texts that a draw writes (legacy canvas). */
    private List<String> drawnTexts(ClockDrawer drawer, LocalClock clock) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        drawer.draw(canvas, clock, ClockTheme.create(settings), settings);
        // This cast holds only in LEGACY mode; that is why the tests using it switch the mode per
        // method.
        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            // The texts come in draw order; callers find a label and take the next entry as its
            // value.
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void lostAndByzantineTimesCountFromTheClocksSunriseAndSunset() {
        // the shared format last set to another clock's zone; the text shown (other screens
        // switch it off)
        DateTextPainter.hourMinuteFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Static and never reset here, so it stays on for the tests that run after this one.
        DateTextPainter.drawEnabled = true;
        settings.setCheckbox(R.id.cb_show_lost_time, true);
        settings.setCheckbox(R.id.cb_show_byzantine_time, true);
        List<String> texts = drawnTexts(new ClockDrawer(app), at(1));
        // Zurich's sunrise 5:29 and sunset 21:27: at 1:00 that is 19:31 after sunrise and 3:33
        // after sunset, and the date line keeps the clock's own date
        String shown = String.join("|", texts);
        // Joined with "|", an empty text shows as "||": the expected string has one empty entry
        // between the two times.
        assertTrue(shown, shown.contains("|19:31||3:33|Sat 21. Jun 2025 1:00 am|"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void tableShowsMoonTimesOfTheDayOnADeviceOutsideUtc() {
        TimeZone device = TimeZone.getDefault();
        // The device zone is swapped to Zurich and put back in finally, so other tests keep the
        // JVM's own zone.
        TimeZone.setDefault(ZURICH);
        try {
            ClockDrawer drawer = new ClockDrawer(app);
            // the text is shown (other screens switch it off)
            PrayerTimesOverlay.drawEnabled = true;
            settings.setCheckbox(R.id.cb_show_prayer_times, true);
            settings.setCheckbox(R.id.cb_show_moon_horizon, true);
            List<String> texts = drawnTexts(drawer, at(10));
            // as on a UTC device
            assertEquals("02:09 am", texts.get(texts.indexOf("Moonrise") + 1));
            assertEquals("05:02 pm", texts.get(texts.indexOf("Moonset") + 1));
        } finally {
            TimeZone.setDefault(device);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void prayerTimesKeepTheHalfHourOfTheClocksZone() {
        PrayerTimesOverlay.drawEnabled = true;
        settings.setCheckbox(R.id.cb_show_prayer_times, true);
        // India's zone, UTC+5:30, keeps time on the 82.5 degree meridian
        settings.timeZone = TimeZone.getTimeZone("Asia/Kolkata");
        settings.latitude = 25.3f;
        settings.longitude = 82.5f;
        List<String> texts = drawnTexts(new ClockDrawer(app), at(10));
        // Varanasi: the sun rises at 5:10 and is highest just after noon
        assertEquals("12:02 pm", texts.get(texts.indexOf("Dhuhr") + 1));
        assertEquals("05:10 am", texts.get(texts.indexOf("Sunrise") + 1));
    }

    @Test
    public void settingsSwitchFaceElements() {
        ClockDrawer drawer = new ClockDrawer(app);
        LocalClock clock = at(10);
        Bitmap plain = draw(drawer, clock);

        settings.setCheckbox(R.id.cb_show_prayer_times_marker, true);
        Bitmap prayer = draw(drawer, clock);
        assertFalse(plain.sameAs(prayer));

        settings.setCheckbox(R.id.cb_show_northern_hemisphere, true);
        Bitmap map = draw(drawer, clock);
        assertFalse(prayer.sameAs(map));
        // switching the coloured world map on decodes that map anew
        settings.setCheckbox(R.id.cb_show_northern_hemisphere, false);
        settings.setCheckbox(R.id.cb_show_northern_hemisphere_ns, true);
        draw(drawer, clock);
        // Keeps the bitmap decoded for the plain map, so the next step can tell whether a new one
        // was decoded.
        Bitmap plainMap = drawer.twilightDial.hemisphere.faceBitmap;
        settings.setCheckbox(R.id.cb_show_northern_hemisphere_un, true);
        draw(drawer, clock);
        assertNotSame(plainMap, drawer.twilightDial.hemisphere.faceBitmap);
        // Puts back the plain northern map, so the style step that follows changes only the hands
        // and ticks.
        settings.setCheckbox(R.id.cb_show_northern_hemisphere_un, false);
        settings.setCheckbox(R.id.cb_show_northern_hemisphere_ns, false);
        settings.setCheckbox(R.id.cb_show_northern_hemisphere, true);

        // the zsu face: sun arc with its numbers and the shaped hands
        drawer.stylePaints.showHands = true;
        drawer.stylePaints.showTicks = true;
        assertFalse(map.sameAs(draw(drawer, clock)));

        // the user's background image, once loaded, covers the canvas (this host's
        // BitmapFactory.decodeFile needs java.io opened to Robolectric, so the loaded image is set)
        Bitmap image = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        // The image is placed in the static holder, as if the user's file had already been loaded.
        BitmapPaintHolder.bitmap = image;
        BitmapPaintHolder.label = "noname";
        settings.setCheckbox(R.id.cb_use_clock_bg_image, true);
        // A pixel well inside the 400x400 canvas; red there means the 10x10 image was stretched
        // over the face.
        assertEquals(Color.RED, draw(drawer, clock).getPixel(20, 20));
        // Cleared so later draws in this JVM do not pick up the image.
        BitmapPaintHolder.bitmap = null;
    }
}
