/*
 * Derives the dial's nested radii, font sizes and gaps from unit, scaled by percentages and flags
 * read from ClockSettings, then sizes the surrounding frame from width and height. The radii
 * shrink inward in a fixed order: edge, bezel, ring, tick start, tick end, label, then sub radius.
 * Each is computed from the one before it, so changing an early step shifts all later ones. The
 * frame reaches this object through frame.layout, so unit, width and height must be set before
 * computeLayout runs.
 */
package solar;

import android.graphics.Path;
import android.graphics.RectF;

import app.clock4.ClockSettings;

public final class DialLayout {
    public float edgeRadius;
    public float bezelRadius;
    public float ringRadius;
    public float tickStart;
    public float tickEnd;
    public float labelRadius;
    public float subRadius;
    public int font1Size;
    public int font2Size;
    public int smallGap;
    public int unit;
    public int gap;
    public int width;
    public int height;
    /**
     * Constructed with this object, so frame.layout.width and frame.layout.height read the fields
     * above.
     */
    public Frame frame = new Frame(this);

    public final void computeLayout(ClockSettings clockSettings) {
        int measuredUnit = unit;
        DialLayout layout = this;
        // Sizes are per-mille of unit, multiplied before dividing so integer division keeps
        // precision: unit 1000 gives a margin of 10 and a bezel of 66.
        int baseMargin = (measuredUnit * 10) / 1000;   // fixed inner margin
        int baseBezel = (measuredUnit * 66) / 1000;    // base bezel size = 6.6%
        int effectiveBezelFixed = (clockSettings.drawBezel || clockSettings.showTarifaDeLaLuz)
                ? baseBezel : 0;
        int bezelPct = clockSettings.getIntPref("bezel_size", 100);
        // The band is nonzero only when drawBezel or showTarifaDeLaLuz is set, and it is scaled by
        // bezel_size percent. Half of it insets the bezel radius, e.g. 66 at 100% gives an inset
        // of 33.
        int bezelBand = effectiveBezelFixed * bezelPct / 100;
        int bezelInset = bezelBand / 2;

        int computedSize = measuredUnit;
        // font1PctSize keeps the base size because the next lines overwrite font1Size and
        // font2Size with percentage-scaled values.
        int font1PctSize = layout.font1Size = (computedSize * 66) / 1000;
        layout.font2Size = (computedSize * 40) / 1000;
        layout.font1Size = (clockSettings.getIntPref("font1_size", 100) * font1PctSize) / 100;
        layout.font2Size = (clockSettings.getIntPref("font2_size", 100) * layout.font2Size) / 100;
        layout.smallGap = (computedSize * 40) / 1000;
        layout.gap = (computedSize * 33) / 1000;

        // With unit 1000 and a full bezel, this gives edge 490, bezel 457 and ring 447.
        layout.edgeRadius = computedSize / 2 - baseMargin;
        layout.bezelRadius = layout.edgeRadius - bezelInset;
        layout.ringRadius = layout.bezelRadius - baseMargin;

        float ringRadius = layout.ringRadius;

        float majorTickDepth = ringRadius / 80.0f;

        float minorTickDepth;
        // The outer minor band is dropped when isChristianPrayerVisible is true, so the major
        // ticks then start at the ring itself.
        if (!clockSettings.isChristianPrayerVisible()) {
            minorTickDepth = ringRadius / 25.0f;
        } else {
            minorTickDepth = 0.0f;
        }

        float outerRadius = ringRadius;
        float outerEdge = outerRadius - minorTickDepth;
        layout.tickStart = outerEdge;
        // inner edge of major band = outer edge minus tick depth
        layout.tickEnd = layout.tickStart - majorTickDepth;

        // Labels sit inside the ticks by 10/9 of the font size plus gap: a tickEnd of about 423.5
        // with font 66 and gap 33 gives 423.5 - 73.3 - 33 = 317.2.
        float labelRing = layout.tickEnd;
        float labelFontSize = layout.font1Size;
        labelRing -= labelFontSize * 10.0f / 9.0f;
        layout.labelRadius = labelRing - layout.gap;

        // Only when both flags hold are the labels pulled a further 1.5 gaps inward, 49.5 at gap
        // 33.
        if (clockSettings.showArabHourNames && clockSettings.hasExtraDisplay()) {
            double currentLabel = layout.labelRadius;
            double shift = layout.gap * 1.5;
            layout.labelRadius = (float) (currentLabel - shift);
        }

        layout.subRadius = layout.labelRadius - 5.0f;

        int fbWidth = layout.frame.layout.width;
        int fbHeight = layout.frame.layout.height;
        Frame frame = layout.frame;
        boolean fbBold = clockSettings.getBooleanPref("fb_bold", false);
        frame.boldFactor = fbBold ? 10.0f : 1.0f;
        // The frame stroke is a thirtieth of the shorter side, truncated by long division, then
        // scaled by fb_width percent and by 10 when fb_bold is set: 1080 by 1920 gives 36, or 360
        // bold.
        long fbShortSide = (long) Math.min(fbWidth, fbHeight);
        long fbBandPx = fbShortSide / 30;
        float fbWidthScale = (float) clockSettings.prefs.getInt("fb_width", 100);
        float fbStrokeSize = fbWidthScale / 100.0f * (float) fbBandPx * frame.boldFactor;
        frame.strokeWidth = (int) fbStrokeSize;
        long fbHalf = (long) Math.min(fbWidth, fbHeight) / 2;
        // Capping at half the shorter side keeps the inner rectangle from inverting: on a 1080
        // side, a 360 stroke stays 360 but anything above 540 drops to 540.
        if (frame.strokeWidth > (int) fbHalf) {
            frame.strokeWidth = (int) fbHalf;
        }

        // The outer corner radius starts at a twentieth of the longer side and the inner one at
        // 100/130 of that, before fb_r1, fb_r2 and the bold factor scale each: 1920 gives 96 and
        // about 73.8.
        float fbOuterScale = (float) (Math.max(fbWidth, fbHeight) / 20);
        frame.outerRadius = fbOuterScale;
        fbOuterScale = frame.outerRadius * 100.0f;
        frame.innerRadius = fbOuterScale / 130.0f;
        frame.outerRadius *= clockSettings.prefs.getInt("fb_r1", 100) / 100.0f * frame.boldFactor;
        fbOuterScale = (float) clockSettings.prefs.getInt("fb_r2", 100);
        frame.innerRadius *= fbOuterScale / 100.0f * frame.boldFactor;

        frame.outerRect = new RectF(0.0f, 0.0f, (float) fbWidth, (float) fbHeight);

        float fbInset = frame.strokeWidth;
        // The inner rectangle is the outer one inset by the stroke width on every side.
        frame.innerRect = new RectF(fbInset, fbInset, (float) (fbWidth - frame.strokeWidth),
                (float) (fbHeight - frame.strokeWidth));

        fbOuterScale = frame.outerRadius;
        Path fbRect = new Path();
        fbRect.addRoundRect(frame.outerRect, fbOuterScale, fbOuterScale, Path.Direction.CW);
        fbOuterScale = frame.innerRadius;
        Path fbInnerPath = new Path();
        fbInnerPath.addRoundRect(frame.innerRect, fbOuterScale, fbOuterScale, Path.Direction.CW);

    }

}
