/*
 * Draws a compass rose that turns against the device heading. A marker stays fixed at the top, and
 * when a reference city is set a pointer aims toward that city. onSizeChanged derives every size
 * from the view and builds each point shape as a path around the origin. onDraw eases
 * displayedHeading toward targetHeading, moves to the view centre and rotates the canvas to stamp
 * each point, calling invalidate while the gap stays large. updateBearing runs from the
 * constructor and sets bearing and locationValid from the settings and city database; onDraw reads
 * both and uses paths that only onSizeChanged creates.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.view.View;

import app.clock2.GradientRingElement;
import app.clock4.CityDatabase;
import app.clock4.City;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import solar.DialLayout;

public final class CompassView extends View {
    public GradientRingElement renderer;
    public int cardinalTextSize;
    public int intercardinalTextSize;
    public ClockTheme theme;
    /**
     * Heading in degrees that the rose should turn to; onDraw only reads it and eases
     * displayedHeading toward it.
     */
    public float targetHeading;
    public CityDatabase cityDatabase;
    public ClockSettings settings;
    public Paint textPaint;
    public Paint strokePaint;
    public Path cardinalDarkPath;
    public Path cardinalLightPath;
    public Path intercardinalDarkPath;
    public Path intercardinalLightPath;
    public Path bearingDarkPath;
    public Path bearingLightPath;
    public Paint cardinalDarkPaint;
    public Paint cardinalLightPaint;
    public Paint intercardinalDarkPaint;
    public Paint intercardinalLightPaint;
    public Paint bearingDarkPaint;
    public Paint bearingLightPaint;
    public Path needleDarkPath;
    public Path needleLightPath;
    /**
     * Heading currently drawn, in degrees, which onDraw keeps within 0..360; the rose is turned by
     * its negative.
     */
    public float displayedHeading;
    public int cardinalHalfWidth;
    public int intercardinalHalfWidth;
    /**
     * Degrees clockwise from the rose's north to the reference city, with declination taken off;
     * drawn only while locationValid is true.
     */
    public float bearing;
    public int radius;
    /**
     * True only when a reference city is switched on, named and found; it turns on the bearing
     * pointer and gives the top marker the bearing colours.
     */
    public boolean locationValid;
    /**
     * Order matters: onDraw stamps these at 0, 90, 180 and 270 degrees clockwise, and the
     * intercardinal labels 45 degrees after each.
     */
    public String cardinalLabels[] = {"N", "E", "S", "W"};
    public String intercardinalLabels[] = {"NE", "SE", "SW", "NW"};

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        final DialLayout layout = new DialLayout();
        layout.width = w;
        layout.height = h;
        // The shorter side sets the unit so the dial fits both dimensions.
        layout.unit = Math.min(layout.width, layout.height);
        layout.computeLayout(this.settings);

        this.renderer.layout(layout, this.theme, this.settings);
        // The outline is a hundredth of the ring radius wide; ringRadius 150 gives 1.5 px.
        strokePaint.setStrokeWidth((2f * layout.ringRadius) / 200);

        this.cardinalTextSize = layout.font1Size * 8 / 10;
        this.intercardinalTextSize = layout.font1Size * 6 / 10;

        // Points end one font size inside the ring, leaving room for labels beyond their tips. For
        // example, ringRadius 150 and font1Size 30 give radius 120, cardinal half-width 30 and
        // intercardinal half-width 20.
        this.radius = (int) (layout.ringRadius - layout.font1Size);
        this.cardinalHalfWidth = this.radius / 4;
        this.intercardinalHalfWidth = this.radius / 6;

        // Each point is two triangles sharing the upward axis from the centre to (0, -radius), the
        // dark one bulging left and the light one right. They are built pointing up, and onDraw's
        // rotations turn them into place.
        this.cardinalDarkPath = new Path();
        this.cardinalDarkPath.moveTo(0, 0);
        this.cardinalDarkPath.lineTo(0, -this.radius);
        this.cardinalDarkPath.lineTo(-this.cardinalHalfWidth, -this.cardinalHalfWidth);
        this.cardinalDarkPath.close();

        this.cardinalLightPath = new Path();
        this.cardinalLightPath.lineTo(0, -this.radius);
        this.cardinalLightPath.lineTo(this.cardinalHalfWidth, -this.cardinalHalfWidth);
        this.cardinalLightPath.close();

        this.intercardinalDarkPath = new Path();
        this.intercardinalDarkPath.lineTo(0, -this.radius);
        this.intercardinalDarkPath.lineTo(-this.intercardinalHalfWidth, -this.intercardinalHalfWidth);
        this.intercardinalDarkPath.close();

        this.intercardinalLightPath = new Path();
        this.intercardinalLightPath.lineTo(0, -this.radius);
        this.intercardinalLightPath.lineTo(this.intercardinalHalfWidth, -this.intercardinalHalfWidth);
        this.intercardinalLightPath.close();

        // The bearing pointer uses half the cardinal width, so it is slimmer than the rose's
        // points.
        this.bearingDarkPath = new Path();
        this.bearingDarkPath.lineTo(0, -this.radius);
        this.bearingDarkPath.lineTo(-this.cardinalHalfWidth / 2, -this.cardinalHalfWidth / 2);
        this.bearingDarkPath.lineTo(0, 0);
        this.bearingDarkPath.close();
        this.bearingLightPath = new Path();
        this.bearingLightPath.lineTo(0, -this.radius);
        this.bearingLightPath.lineTo(this.cardinalHalfWidth / 2, -this.cardinalHalfWidth / 2);
        this.bearingLightPath.lineTo(0, 0);
        this.bearingLightPath.close();

        // The marker lies just outside the tips, from -radius out to -radius minus 4/3 of the
        // cardinal half-width, and points inward. With radius 120 it spans y -120 to -160 and is
        // 20 wide.
        final int needleHalfWidth = this.cardinalHalfWidth / 3;
        this.needleDarkPath = new Path();
        this.needleDarkPath.moveTo(0, -this.radius);
        this.needleDarkPath.lineTo(-needleHalfWidth, -this.radius - this.cardinalHalfWidth * 4 / 3);
        this.needleDarkPath.lineTo(0, -this.radius - this.cardinalHalfWidth * 4 / 3);
        this.needleDarkPath.lineTo(0, -this.radius);
        this.needleDarkPath.close();

        this.needleLightPath = new Path();
        this.needleLightPath.moveTo(0, -this.radius);
        this.needleLightPath.lineTo(needleHalfWidth, -this.radius - this.cardinalHalfWidth * 4 / 3);
        this.needleLightPath.lineTo(0, -this.radius - this.cardinalHalfWidth * 4 / 3);
        this.needleLightPath.lineTo(0, -this.radius);
        this.needleLightPath.close();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // smoothed animation
        final float deltaCw = this.targetHeading - this.displayedHeading;
        // Heading wraps at 360, so the paths going the other way round are also tried. For
        // example, target 10 and displayed 350 give -340 or +20, and +20 is used.
        final float deltaCountercw = this.targetHeading + 360 - this.displayedHeading;
        final float deltaBack = this.targetHeading - 360 - this.displayedHeading;
        // Of the three candidate gaps the one with the smallest magnitude wins, so the rose turns
        // the short way round.
        float delta = (Math.abs(deltaCw) < Math.abs(deltaCountercw)) ? deltaCw : deltaCountercw;
        delta = (Math.abs(delta) < Math.abs(deltaBack)) ? delta : deltaBack;
        // Eases in by a tenth of the remaining gap per frame, e.g. the 20 above moves the display
        // to 352; the display stays within 0..360.
        this.displayedHeading = (this.displayedHeading + delta / 10 + 360) % 360;
        // Saved so that restore below undoes the translation and all the rotations.
        canvas.save();

        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        // Moves the origin to the view centre, the point every path was built around.
        canvas.translate(width / 2, height / 2);
        // draw reference direction
        canvas.drawPath(this.needleDarkPath, this.locationValid ? bearingDarkPaint : cardinalDarkPaint);
        canvas.drawPath(this.needleDarkPath, this.strokePaint);
        canvas.drawPath(this.needleLightPath, this.locationValid ? bearingLightPaint : cardinalLightPaint);
        canvas.drawPath(this.needleLightPath, this.strokePaint);

        // render rastnetz
        this.renderer.draw(canvas, null, null, null, null);
        // rotate parts which are falling on paper
        canvas.rotate(-this.displayedHeading);

        this.textPaint.setTextSize(this.intercardinalTextSize);
        // The canvas was already turned by the negative heading so the rose's north tracks north.
        // This 45 plus four quarter turns bring it to 405, and the -45 below returns it to 360,
        // the rose's north again.
        canvas.rotate(45);
        // Intercardinals are drawn first, so the larger cardinal points paint over them where they
        // meet at the centre.
        for (int i = 0; i < 4; ++i) {
            canvas.drawPath(this.intercardinalDarkPath, this.intercardinalDarkPaint);
            canvas.drawPath(this.intercardinalDarkPath, this.strokePaint);
            canvas.drawPath(this.intercardinalLightPath, this.intercardinalLightPaint);
            canvas.drawPath(this.intercardinalLightPath, this.strokePaint);
            // Every label, intercardinal ones included, sits half a cardinal text size beyond the
            // tip.
            canvas.drawText(this.intercardinalLabels[i], 0, -this.radius - this.cardinalTextSize / 2, this.textPaint);
            canvas.rotate(90);
        }

        this.textPaint.setTextSize(this.cardinalTextSize);
        canvas.rotate(-45);
        for (int i = 0; i < 4; ++i) {
            canvas.drawPath(this.cardinalDarkPath, this.cardinalDarkPaint);
            canvas.drawPath(this.cardinalDarkPath, this.strokePaint);
            canvas.drawPath(this.cardinalLightPath, this.cardinalLightPaint);
            canvas.drawPath(this.cardinalLightPath, this.strokePaint);
            canvas.drawText(this.cardinalLabels[i], 0, -this.radius - this.cardinalTextSize / 2, this.textPaint);
            canvas.rotate(90);
        }
        // After the cardinal loop the canvas is back at the rose's north, so rotating by bearing
        // aims the pointer from there.
        if (this.locationValid) {
            canvas.rotate(this.bearing);
            canvas.drawPath(this.bearingDarkPath, this.bearingDarkPaint);
            canvas.drawPath(this.bearingDarkPath, this.strokePaint);
            canvas.drawPath(this.bearingLightPath, this.bearingLightPaint);
            canvas.drawPath(this.bearingLightPath, this.strokePaint);
        }

        canvas.restore();

        // Redrawing continues while this frame's gap is over 2 degrees: a gap of 20 continues, but
        // 1.5 stops. The rose can therefore rest up to that far from the target until something
        // invalidates the view again.
        if (this.targetHeading != this.displayedHeading && Math.abs(delta) > 2) {
            this.invalidate();
        }
    }

    public CompassView(Context context) {
        super(context);
        // These shared instances and the theme are read later by onSizeChanged and updateBearing.
        this.settings = ClockSettings.getInstance(context);
        this.cityDatabase = CityDatabase.getInstance(context);
        this.theme = ClockTheme.create(this.settings);
        this.renderer = new GradientRingElement();

        this.textPaint = new Paint();
        // Text colour comes from the "text_col" preference, defaulting to white with the dark
        // theme and black otherwise.
        textPaint.setColor(settings.getIntPref("text_col", this.settings.isDarkThemeActive() ? Color.WHITE : Color.BLACK));
        textPaint.setAntiAlias(true);
        textPaint.setStrokeCap(Paint.Cap.SQUARE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        // One black outline paint is reused for every path; onSizeChanged sets its width.
        this.strokePaint.setColor(Color.BLACK);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.cardinalDarkPaint = new Paint();
        cardinalDarkPaint.setAntiAlias(true);
        cardinalDarkPaint.setColor(Color.rgb(13, 11, 169));
        cardinalDarkPaint.setStyle(Paint.Style.FILL);
        this.cardinalLightPaint = new Paint();
        cardinalLightPaint.setAntiAlias(true);
        cardinalLightPaint.setColor(Color.rgb(212, 239, 247));
        cardinalLightPaint.setStyle(Paint.Style.FILL);
        this.intercardinalDarkPaint = new Paint();
        this.intercardinalDarkPaint.setAntiAlias(true);
        this.intercardinalDarkPaint.setColor(Color.rgb(66, 145, 228));
        this.intercardinalDarkPaint.setStyle(Paint.Style.FILL);
        this.intercardinalLightPaint = new Paint();
        this.intercardinalLightPaint.setAntiAlias(true);
        this.intercardinalLightPaint.setColor(Color.rgb(197, 242, 251));
        this.intercardinalLightPaint.setStyle(Paint.Style.FILL);
        this.bearingDarkPaint = new Paint();
        this.bearingDarkPaint.setAntiAlias(true);
        this.bearingDarkPaint.setColor(Color.rgb(232, 176, 1));
        this.bearingDarkPaint.setStyle(Paint.Style.FILL);
        this.bearingLightPaint = new Paint();
        this.bearingLightPaint.setAntiAlias(true);
        this.bearingLightPaint.setColor(Color.rgb(235, 236, 179));
        this.bearingLightPaint.setStyle(Paint.Style.FILL);

        // Must run last, since it reads settings and cityDatabase, which are set above.
        updateBearing();
    }

    public final void updateBearing() {
        try {
            // Starts from the user's switch, then is cleared if the city name is empty or the city
            // isn't found.
            this.locationValid = this.settings.showCompassRefLocation;
            final String refCity = this.settings.compassRefCityName;
            if (refCity.length() == 0) {
                this.locationValid = false;
            }
            if (this.locationValid) {
                final City city = this.cityDatabase.findCity(refCity);
                if (city != null) {
                    final Location referenceLocation = new Location("");
                    referenceLocation.setLatitude(city.latitude);
                    referenceLocation.setLongitude(city.longitude);
                    final Location currentLocation = new Location("");
                    currentLocation.setLatitude(this.settings.latitude);
                    currentLocation.setLongitude(this.settings.longitude);
                    // Location.bearingTo gives the initial great-circle bearing in degrees east of
                    // true north, from the current position to the city.
                    this.bearing = currentLocation.bearingTo(referenceLocation);
                    // Declination is computed at sea level for the current time and taken off the
                    // bearing, since the rose turns by the magnetic heading.
                    final GeomagneticField geomagneticField = new GeomagneticField(
                            this.settings.latitude, this.settings.longitude,
                            0.0f /* altitude */, System.currentTimeMillis());
                    this.bearing -= geomagneticField.getDeclination();
                } else {
                    this.locationValid = false;
                }
            }
            // Redraws even when the pointer was switched off, so that it disappears.
            this.invalidate();
        } catch (Exception ex) {
            // An exception is printed instead of reaching the caller, and fields set before it
            // keep their values.
            ex.printStackTrace();
        }
    }
}
