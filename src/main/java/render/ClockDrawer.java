/*
 * Every frame, draw sizes the shared DialLayout from the canvas, reads the zoom and pan sliders
 * when the style allows it, and hands them to the date text and the time table. It then runs a
 * layout pass over every element and a draw pass under a centred, panned and zoomed canvas. The
 * element list is built once, and some fields keep references to its elements, which draw compares
 * by identity to skip them by style or mode. setRotation writes the compass angle into those same
 * instances, so it takes effect on the next draw.
 */
package render;

import android.content.Context;
import android.graphics.Canvas;

import app.clock.hands.CandleLightingHand;
import app.clock.hands.ClockHand;
import app.clock.hands.EquationOfTimeHand;
import app.clock.hands.HourHand;
import app.clock.hands.NorthHand;
import app.clock.hands.QiblaHand;
import app.clock.hands.SecondHand;
import app.clock.hands.SunHand;
import app.clock2.ArcRingElement;
import app.clock2.ClockFaceDrawer;
import app.clock2.DateTextPainter;
import app.clock2.DialRenderer;
import app.clock2.FaceElement;
import app.clock2.GradientRingElement;
import app.clock2.HourHandPainter;
import app.clock2.PrayerTimesOverlay;
import app.clock2.StylePaints;
import app.clock2.TwilightDial;
import app.clock3.ClockFace;
import app.clock3.Hand;
import app.clock3.SunArcDial;
import app.clock3.TickMarks;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import solar.DialLayout;
import solar.LocalClock;

/**
 * The draw engine: builds the face elements, lays them out for the canvas size and draws them
 * around the canvas centre. stylePaints is the background (a ClockFace) and carries the style
 * flags: showTicks adds the bezel dots, showHands the sun arc with its shaped hands.
 */
public final class ClockDrawer {
    /**
     * The first element is stylePaints, so the background draws before everything else; the order
     * of the array is the drawing order.
     */
    public FaceElement[] faceElements;
    public StylePaints stylePaints;
    public DateTextPainter dateTextPainter;
    /** The prayer/sun time table, switched together with the date text. */
    public PrayerTimesOverlay timeTable;
    /**
     * One layout object, reused and overwritten on every draw, and passed to every element's
     * layout and draw.
     */
    public DialLayout dial = new DialLayout();
    /**
     * Read on every draw: it sets whether the north hand is enabled and whether the north and sun
     * hands are drawn.
     */
    public boolean sunCompassMode;
    public Context context;

    public TwilightDial twilightDial;
    public ArcRingElement arcRing;
    public NorthHand northHand;
    public SunHand sunHand;
    public QiblaHand qiblaHand;
    public TickMarks tickMarks;
    public SunArcDial sunArc;
    public Hand zsuMinuteHand;
    public app.clock3.HourHand zsuHourHand;

    public ClockDrawer(Context context) {
        this.context = context;
        // stylePaints, dateTextPainter and timeTable must exist before getFaceElements, since the
        // array takes them as they are; a null there would fail in the layout pass.
        ClockFace face = new ClockFace();
        face.context = context;
        stylePaints = face;
        dateTextPainter = new DateTextPainter();
        // This overlay gets the zoom and pans in draw; the second PrayerTimesOverlay built in the
        // element list receives none of those fields.
        timeTable = new PrayerTimesOverlay(true);
        getFaceElements();
    }

    /**
     * Builds the elements in drawing order when there are none. The twilight dial comes first,
     * since the ring, the numerals and the date text read what it publishes while drawing.
     */
    public FaceElement[] getFaceElements() {
        if (faceElements == null) {
            twilightDial = new TwilightDial();
            twilightDial.context = context;
            arcRing = new ArcRingElement();
            northHand = new NorthHand();
            sunHand = new SunHand();
            qiblaHand = new QiblaHand(context);
            tickMarks = new TickMarks();
            sunArc = new SunArcDial(context);
            zsuMinuteHand = new Hand();
            zsuHourHand = new app.clock3.HourHand();
            SecondHand secondHand = new SecondHand();
            // Of the hands in the list, only this one has active set here.
            secondHand.active = true;
            faceElements = new FaceElement[] {
                    stylePaints, twilightDial, new GradientRingElement(), arcRing, new DialRenderer(),
                    new ClockFaceDrawer(), tickMarks, sunArc, new PrayerTimesOverlay(false),
                    new HourHandPainter(), new EquationOfTimeHand(), new CandleLightingHand(), qiblaHand,
                    new HourHand(), new ClockHand(), zsuHourHand, zsuMinuteHand, secondHand,
                    northHand, sunHand, dateTextPainter, timeTable
            };
        }
        return faceElements;
    }

    /** Turns the face (sun compass): the dial, the solstice arcs and the north and sun hands. */
    public void setRotation(float angle, ClockSettings settings) {
        // Rebuilds the list if faceElements was set to null, so the fields below are not null; a
        // rebuild creates new instances, so earlier rotations are lost.
        getFaceElements();
        twilightDial.rotation = angle;
        arcRing.rotation = angle;
        northHand.rotation = angle;
        sunHand.rotation = angle;
        // The Qibla hand takes the angle with the opposite sign, as a heading.
        qiblaHand.heading = -angle;
    }

    public void draw(Canvas canvas, LocalClock clock, ClockTheme theme, ClockSettings settings) {
        FaceElement[] elements = getFaceElements();
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        DialLayout layout = dial;
        layout.width = width;
        layout.height = height;
        // The shorter side sets the scale: a 1080 × 1920 canvas gives a unit of 1080.
        layout.unit = Math.min(width, height);
        layout.computeLayout(settings);

        float zoom = 1f;
        int shiftX = 0;
        int shiftY = 0;
        int textShift = 0;
        if (stylePaints.zoomPanEnabled) {
            // sliders: zoom 0..200 (100 = 1, half rate below 100), pans 0..200 centred on 100
            int z = settings.getIntPref("zsu_zoom", 100);
            // Integer division first: z = 41 gives 41/2 + 50 = 70, so a zoom of 0.7; z = 0 gives
            // 0.5, z = 150 gives 1.5 and z = 200 gives 2.0.
            zoom = (z < 100 ? z / 2 + 50 : z) / 100.0f;
            // Multiplied before dividing, in integers: a slider at 200 on a width of 1080 gives
            // 100 * 1080 / 200 = 540, half the width.
            shiftX = (settings.getIntPref("zsu_pan_x", 100) - 100) * width / 200;
            shiftY = (settings.getIntPref("zsu_pan_y", 100) - 100) * height / 200;
            textShift = (settings.getIntPref("zsu_tpan_y", 100) - 100) * height / 200;
        }
        // Only the date text and the time table receive the zoom and pans as fields; the other
        // elements get them only through the canvas transform below.
        dateTextPainter.scaleFactor = zoom;
        dateTextPainter.shiftX = shiftX;
        dateTextPainter.shiftY = shiftY;
        dateTextPainter.offsetY = textShift;
        PrayerTimesOverlay table = timeTable;
        table.scale = zoom;
        table.originX = shiftX;
        table.originY = shiftY;
        table.offsetY = textShift;
        // Set on every frame, so leaving compass mode also disables the north hand.
        northHand.enabled = sunCompassMode;

        // Every element is laid out, including the ones skipped in the draw pass, and all layout
        // finishes before any drawing starts.
        for (FaceElement e : elements) {
            e.layout(layout, theme, settings);
        }

        canvas.save();
        // Canvas calls apply in reverse to the drawn points: they are scaled first, then panned in
        // unscaled pixels, then moved to the centre, so zoom does not change the pan distance.
        canvas.translate(width / 2f, height / 2f);
        canvas.translate(shiftX, shiftY);
        canvas.scale(zoom, zoom);
        for (FaceElement e : elements) {
            // Elements are skipped by identity, so these checks only match the instances held in
            // the fields.
            if (e == tickMarks && !stylePaints.showTicks) continue;
            if ((e == sunArc || e == zsuHourHand || e == zsuMinuteHand) && !stylePaints.showHands) continue;
            if ((e == northHand || e == sunHand) && !sunCompassMode) continue;
            // Per-element save and restore keeps one element's rotation or transform from reaching
            // the next.
            canvas.save();
            // the north and Qibla arrows lie along +x: a quarter turn back points them at north
            if (e == northHand || e == qiblaHand) canvas.rotate(-90);
            e.draw(canvas, clock, theme, settings, layout);
            canvas.restore();
        }
        // Pairs with the save before the loop and leaves the canvas as the caller passed it.
        canvas.restore();
    }
}
