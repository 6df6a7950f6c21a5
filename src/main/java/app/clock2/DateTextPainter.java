/*
 * Draws the clock's information text block, with date and time, place, time zone and optional
 * extra lines, plus an optional headline, onto a canvas whose origin is the dial centre. layout()
 * copies text sizes and the layout's width and height into the painter, and draw() must come after
 * it. draw() builds a list of strings from the settings and the clock, then passes it to the
 * static drawTextBlock(), which measures, backs and draws it. The static time formats are shared
 * by every instance, and each draw resets their calendar.
 */
package app.clock2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import ch.zennelin.sunday.SundayView;
import ch.zennelin.twinclock.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import solar.DialLayout;
import solar.LocalClock;
import solar.SunCalculator;
import solar.TwilightTimes;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import app.clock4.TimeZoneEntry;

public final class DateTextPainter extends FaceElement
{
    /**
     * Holds the layout height. It is passed to drawTextBlock as its height, which halves it to
     * find the top and bottom edges.
     */
    public int textOffsetY;
    /**
     * Holds the layout width. It is passed to drawTextBlock as its width, which halves it to find
     * the left and right edges.
     */
    public int textOffsetX;

	public Paint titlePaint;
	public Paint subtitlePaint;

	/**
	 * These formats are static, so every painter uses the same objects. draw() calls setCalendar
	 * on them each time, so they keep the time zone from the most recent draw.
	 */
	public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("H:mm", Locale.UK);
	public static SimpleDateFormat hourMinuteSecondFormat = new SimpleDateFormat("H:mm:ss", Locale.UK);
	public static SimpleDateFormat amPmFormat = new SimpleDateFormat("h:mm aa", Locale.UK);
	public static SimpleDateFormat amPmSecondFormat = new SimpleDateFormat("h:mm:ss aa", Locale.UK);

    /**
     * Headline text. When it is non-empty it is drawn at the top edge in the larger subtitle
     * paint.
     */
    public String extraText;
    /**
     * Both shifts are subtracted from the position through a translate inside draw's save/restore.
     */
    public int shiftX;
    public int shiftY;

    /**
     * A value of 0 means no scaling. Any other value scales the text block by its reciprocal.
     */
    public float scaleFactor;
    public boolean showCpuLoad;

    public int offsetY;

    /**
     * Applied by canvas.rotate at the start of draw, outside save/restore. It is overwritten by
     * the candle-lighting step, so a new value takes effect on the following draw.
     */
    public float rotationAngle;

    /**
     * Static, so setting it to false stops text drawing for every instance at once.
     */
    public static boolean drawEnabled=true;

    //-------------------------------------------------------------------
	// Constructor
	//-------------------------------------------------------------------
	public DateTextPainter()
    {
		// Both paints get the same setup. Their text sizes are set later in layout(), with the
		// subtitle 1.5 times the title.
		titlePaint=new Paint();
		titlePaint.setAntiAlias(true);
		titlePaint.setStrokeCap(Paint.Cap.SQUARE);
		titlePaint.setStyle(Paint.Style.FILL);
		titlePaint.setTextAlign(Paint.Align.LEFT);
		titlePaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
		
		subtitlePaint=new Paint();
		subtitlePaint.setAntiAlias(true);
		subtitlePaint.setStrokeCap(Paint.Cap.SQUARE);
		subtitlePaint.setStyle(Paint.Style.FILL);
		subtitlePaint.setTextAlign(Paint.Align.LEFT);
		subtitlePaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
	}

    /* paint a block of text lines, optionally with a second column and a countdown line */
    public static void drawTextBlock(Canvas canvas, ClockSettings settings, int width, int height, String[] textArray, String[] textArrayColumn2, Paint textPaint, int textShadowColor,
                              int textColorDef, boolean fullWidth, boolean atLeftEdge, String[] countdownBlock) {
        // Reflects only whether either column has lines. textArray must still be non-null, because
        // its length is read further down without a check.
        boolean haveText = (textArray != null && textArray.length > 0) || (textArrayColumn2 != null && textArrayColumn2.length > 0);

        // The direction comes from a string resource. Any value other than "LTR" is treated as
        // right-to-left.
        boolean leftToRight = settings.resources.getString(R.string.text_direction).equals("LTR");

        // The user's text_col preference falls back to the theme's text colour.
        int textColor = settings.getIntPref("text_col", textColorDef);

        // for RTL: reorder date fields
        if (!leftToRight && textArrayColumn2 != null) {
            // For right-to-left text the two columns swap, so column 2's lines lead. Each column
            // must then have at least as many entries as the other, because both are indexed by
            // the same loop counter.
            String texttmp[] = textArray;
            textArray = textArrayColumn2;
            textArrayColumn2 = texttmp;
        }

        int fontSize = (int) textPaint.getTextSize();
        // One extra line of height gives room for padding. For example, 3 lines at font size 20
        // give a block 80 tall.
        float blockHeight = (textArray.length + 1) * fontSize;
        float column1Length = 0;
        for (int tn = 0; tn < textArray.length; tn++)
            column1Length = Math.max(column1Length, textPaint.measureText(textArray[tn]));
        float column2Length;
        if (textArrayColumn2 != null) {
            column2Length = 0;
            for (int tn = 0; tn < textArrayColumn2.length; tn++)
                column2Length = Math.max(column2Length, textPaint.measureText(textArrayColumn2[tn]));
        } else {
            column2Length = 0;
        }

        textPaint.setTextAlign(leftToRight ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float textStartX;
        if (atLeftEdge) {
            textStartX = -width / 2;
        } else {
            // Right-aligns the block with one font size of margin. For example, width 400, column
            // width 150 and font 20 give 200 − 150 − 20 = 30. width/2 uses integer division.
            textStartX = width / 2 - column1Length - fontSize;
        }
        float textStartY;
        if (fullWidth) {
            // fullWidth places the block at the top edge. Otherwise its bottom sits on the bottom
            // edge, at height/2 − blockHeight.
            textStartY = -height / 2 + 0;
        } else {
            textStartY = height / 2 + 0 - blockHeight;
        }
        // leave room for the countdown line below the text
        if (!fullWidth && settings.showCountdown)
            textStartY -= (float) (fontSize * 2);

        float lineStep = fontSize;
        // Column width plus one font size, which is half a font of padding on each side.
        float bgRectRight = textStartX + column1Length + lineStep;

        if (column2Length > 0) { // widen by the second column and the space between texts
            // The second column adds its width plus half a font of gap. A block that is not at the
            // left edge moves left by the same amount, so its right side stays in place.
            float spaceWidth = fontSize / 2 + column2Length;
            bgRectRight += spaceWidth;
            if (!atLeftEdge) textStartX -= spaceWidth;
        }

        float halfWidth = width / 2;
        // Clamped so the background never extends past the right edge at width/2.
        bgRectRight = Math.min(bgRectRight, halfWidth);

        textPaint.setColor(textShadowColor);
        textPaint.setColor(settings.getIntPref("background_col", textPaint.getColor()));
        // The background rectangles are filled with the app background colour set here.
        textPaint.setColor(settings.getColor(R.id.zsu_app_bg_col));

        // draw background rectangles
        if (!settings.hideInfoBackground) {
            // The rectangle is only drawn when there is text and no clock background image.
            // hideInfoBackground suppresses both rectangles.
            float bgRectBottom = blockHeight + textStartY;
            RectF backgroundRect = new RectF(0 + textStartX, textStartY, bgRectRight, bgRectBottom);
            textPaint.getTextSize();

            if (haveText && !settings.useClockBackgroundImage)
                canvas.drawRoundRect(backgroundRect, 0.0f, 0.0f, textPaint);

            if (countdownBlock != null && settings.showCountdown) {
                float descent = !haveText ? textPaint.descent() : 0.0f;
                // The countdown band spans the full width below the block and is two font sizes
                // tall. It rises by the descent when there are no text lines above it.
                RectF backgroundRect2 = new RectF(-width / 2, bgRectBottom - descent, halfWidth, bgRectBottom + fontSize * 2);
                if (!settings.useClockBackgroundImage)
                    canvas.drawRoundRect(backgroundRect2, 0, 0, textPaint);
            }
        }

        // draw text
        textPaint.setColor(textColor);
        int shadowCol = settings.getColor(R.id.zsu_app_bg_col);
        int brightness = (Color.red(shadowCol)+Color.green(shadowCol)+Color.blue(shadowCol))/3;
        // Text is drawn in white or black, chosen by the average RGB of the background. For
        // example, (40, 40, 40) averages 40, which is below 160, so the text is white.
        textPaint.setColor(brightness < 160 ? 0xffffffff : 0xff000000);

        int halfFont = fontSize / 2;
        float cellPadding = halfFont;
        float textX = textStartX + cellPadding;
        // For right-to-left text the anchor is the right side of column 1, because alignment was
        // set to RIGHT above.
        if (!leftToRight) textX += column1Length;
        // Baseline of the first line: half a font of top padding, then one line height, then back
        // up by the descent.
        float textY = halfFont + fontSize - textPaint.descent() + textStartY;
        for (int tn = 0; tn < textArray.length; tn++) {
            // The "<X>" prefix marks a double-size line. The 3-character prefix is stripped, the
            // text is lifted by a fifth of the size, and the size is restored afterwards. For
            // example, size 20 draws at 40, raised 4 px.
            if (textArray[tn].startsWith("<X>")) {
                // big text
                float size = textPaint.getTextSize();
                textPaint.setTextSize(size * 2);
                canvas.drawText(textArray[tn].substring(3), textX, textY - size / 5, textPaint);
                textPaint.setTextSize(size);
            } else {
                // regular text
                canvas.drawText(textArray[tn], textX, textY, textPaint);
            }
            if (textArrayColumn2 != null) {
                if (leftToRight) {
                    // In left-to-right order column 2 starts after column 1's width plus one
                    // padding.
                    canvas.drawText(textArrayColumn2[tn], textX + column1Length + cellPadding, textY, textPaint);
                } else {
                    // In right-to-left order column 2 is right-aligned at the text anchor plus its
                    // own width and padding.
                    canvas.drawText(textArrayColumn2[tn], textX + column2Length + cellPadding, textY, textPaint);
                }
            }
            textY += lineStep;
        }
        // countdownBlock needs at least two entries: index 0 and index 1 are both read.
        if (countdownBlock != null) {

            // Countdown-heading (big)
            float size = textPaint.getTextSize();
            Paint.Align textAlign = textPaint.getTextAlign();
            // The countdown line is drawn 1.8 times larger and centred. The previous size and
            // alignment are saved so they can be restored afterwards.
            textPaint.setTextSize(size * 1.8f);
            textPaint.setTextAlign(Paint.Align.CENTER);
            String localCountdownBlock = countdownBlock[0];
            String localCountdownBlock2 = countdownBlock[1];

            Locale locale = Locale.getDefault();
            String delimiter=" ";
            String delimiter2="";
            // Only en, de, ru and ar have their own connector. Other languages join the two parts
            // with a single space.
            if (locale.getLanguage().equals("en")) {
                delimiter=" until ";
            } else
            if (locale.getLanguage().equals("de")) {
                delimiter=" bis ";
            } else
            if (locale.getLanguage().equals("ru")) {
                delimiter=" \u0434\u043e ";
            } else
            if (locale.getLanguage().equals("ar")) {
                // Arabic also gets a leading phrase, which is placed before the first part in
                // right-to-left order.
                delimiter2 = "\u0627\u0644\u0648\u0642\u062a \u062d\u062a\u0649 ";
                delimiter=": ";
            }

            String text="";
            // Left-to-right order puts entry 1 before entry 0. Right-to-left order puts entry 0
            // first.
            if(leftToRight) text=localCountdownBlock2+delimiter+localCountdownBlock;
            else text=delimiter2+localCountdownBlock+delimiter+localCountdownBlock2;

            if (!atLeftEdge) {
                int startX = -width / 2;
            }
            // Drawn centred on x = 0 with its descent resting on the bottom edge.
            canvas.drawText(text, 0, height / 2 + 0 - textPaint.descent(), textPaint);
            textPaint.setTextSize(size);
            textPaint.setTextAlign(textAlign);
        }
    }

    /**
     * Turns fractional hours into text, truncating minutes rather than rounding. For example,
     * 13.75 with am/pm on gives 13 h and 45 min, then 13 % 12 = 1, so "1:45 pm". 10.125 without
     * am/pm gives "10:07". 8.0 gives "8:00". With am/pm on, 12.0 gives "0:00 pm".
     */
    public static String formatHours(float hours, ClockSettings settings) {

        int wholeHours = (int) hours;
        int minutes = (int) ((hours - wholeHours) * 60);

        String ampm = "";
        String zeroPad = "";
        if (settings.isAmPmVisible()) {
            ampm = (wholeHours >= 12 ? " pm" : " am");
            wholeHours %= 12;
        }
        if (minutes < 10 && minutes != 0) {
            zeroPad = zeroPad + "0";
        }
        if (minutes == 0) {
            zeroPad = "00";
        }
        return wholeHours + ":" + zeroPad + (minutes != 0 ? minutes : "") + ampm;
    }
    //-------------------------------------------------------------------
	// Paint the date text
	//-------------------------------------------------------------------
    @Override
    final public void draw(Canvas canvas, LocalClock clock,
						   ClockTheme clockColors, ClockSettings settings, DialLayout layout)
	{
        //rotate for text rotation
        if (rotationAngle != 0) canvas.rotate(rotationAngle);

        if (!drawEnabled) return;

        // In this state only a big line from TemporalHours.hourName is shown, and only when prayer
        // hours or Arab hour names with the extra display are on.
        if (!enabled) {
            // The hour-name line is shown here only when Christian prayer hours are visible, or
            // Arab hour names are on together with the extra display.
            if (settings.isChristianPrayerVisible() || (settings.showArabHourNames && settings.hasExtraDisplay())) {
                Calendar calendar = new GregorianCalendar();
                calendar.setTimeInMillis(clock.lastUpdate);
                calendar.setTimeZone(settings.timeZone);

                //Format is "H:mm" or "H:mm:ss", with or without am/pm, depending on the settings
                SimpleDateFormat timeFormat;
                Boolean ampm = settings.isAmPmVisible();
                Boolean second = settings.isCheckboxChecked(R.id.cb_show_second_hand);
                if (ampm) {
                    timeFormat = (second ? amPmSecondFormat : amPmFormat);
                } else {
                    timeFormat = (second ? hourMinuteSecondFormat : hourMinuteFormat);
                }
                // This mutates a shared static format, so its zone follows the settings' zone on
                // every call.
                timeFormat.setCalendar(calendar);

                SimpleDateFormat dateFormat;
                if (hidden && !settings.isRahukalamVisible())
                    dateFormat = new SimpleDateFormat("dd. MMM yyyy", Locale.getDefault());
                else
                    dateFormat = new SimpleDateFormat("E dd. MMM yyyy", Locale.getDefault());
                dateFormat.setCalendar(calendar);

                Vector paragraph = new Vector();

                timeFormat.format(calendar.getTime());
                paragraph.addElement("");
                // The blank first element gives a spacer line above the big line.
                paragraph.addElement("<X>" + androidx.activity.TemporalHours.hourName(clock, settings) + "   ");

                boolean leftToRight = settings.resources.getString(R.string.text_direction).equals("LTR");
                String textArray[] = new String[paragraph.size()];
                paragraph.copyInto(textArray);

                // atLeftEdge receives leftToRight, so left-to-right text goes to the left edge and
                // right-to-left text is right-aligned.
                drawTextBlock(canvas, settings, textOffsetX, textOffsetY, textArray, null, titlePaint, clockColors.tickColor, clockColors.textColor, false, leftToRight, null);
            }
            return;
        }

        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(clock.lastUpdate);
        calendar.setTimeZone(settings.timeZone);

        //Format is "H:mm" or "H:mm:ss", with or without am/pm, depending on the settings
        SimpleDateFormat timeFormat;
        Boolean ampm = settings.isAmPmVisible();
        Boolean second = settings.isCheckboxChecked(R.id.cb_show_second_hand);
        if (ampm) {
            timeFormat = (second ? amPmSecondFormat : amPmFormat);
        } else {
            timeFormat = (second ? hourMinuteSecondFormat : hourMinuteFormat);
        }
        timeFormat.setCalendar(calendar);
        // Lost and Byzantine time below are formatted "H:mm" in the clock's zone too.
        hourMinuteFormat.setCalendar(calendar);

        //Include day of week in certain cases
        SimpleDateFormat dateFormat;
        // The weekday is dropped only when the painter is hidden and Rahukalam is off.
        if (hidden && !settings.isRahukalamVisible())
            dateFormat = new SimpleDateFormat("dd. MMM yyyy", Locale.getDefault());
        else
            dateFormat = new SimpleDateFormat("E dd. MMM yyyy", Locale.getDefault());

        dateFormat.setCalendar(calendar);

        //whole text-field
        Vector paragraph = new Vector();

        //time
        String timeString = timeFormat.format(calendar.getTime());

        // Unlike the disabled branch, the hour name is added whenever Arab hour names are on, with
        // or without the extra display.
        if (settings.isChristianPrayerVisible() || settings.showArabHourNames) {
            paragraph.addElement("");
            paragraph.addElement("<X>" + androidx.activity.TemporalHours.hourName(clock, settings));
        }

        // Rahukalam
        if (settings.isRahukalamVisible()) {
            // The period bounds are static fields of SharedHelpers, so they must have been filled
            // before this draw.
            String rahukalamStart = formatHours(SharedHelpers.rahukalamStart, settings);
            String rahukalamEnd = formatHours(SharedHelpers.rahukalamEnd, settings);
            paragraph.addElement(rahukalamStart + " - " + rahukalamEnd);
            // The spacer is only added when no lost or Byzantine line follows, because each of
            // those adds its own blank line.
            if (!settings.showLostTime && !settings.showByzantineTime)
                paragraph.addElement("");
        }

        if (settings.showLostTime) {
            TwilightTimes t = settings.twilightTimes.findMode(3);
            // The line is omitted when the chosen twilight mode has no rise or no set.
            if (!t.noRise && !t.noSet) {

                // This shifts the calendar back by the sunrise hour to show time since sunrise; a 6.5 h
                // sunrise subtracts 23400 seconds. The shift is undone once formatted.
                calendar.add(Calendar.SECOND, (int) -(t.riseTime * 3600));

                String lostTime = hourMinuteFormat.format(calendar.getTime());
                // Restores the calendar, so the date line below still shows the clock's actual
                // time.
                calendar.add(Calendar.SECOND, (int) (t.riseTime * 3600));

                paragraph.addElement("");
                paragraph.addElement("<X>" + lostTime);
            }
        }

        if (settings.showByzantineTime) {
            TwilightTimes t = settings.twilightTimes.findMode(3);
            if (!t.noRise && !t.noSet) {

                // This gives time since the previous sunset: at 20:00 with sunset 18.0, the result
                // is 02:00 next day. The shift is undone once formatted, so the date line keeps
                // the clock's date.
                calendar.add(Calendar.SECOND, (int) -(t.setTime * 3600));
                calendar.add(Calendar.HOUR, 24);

                String byzantineTime = hourMinuteFormat.format(calendar.getTime());
                calendar.add(Calendar.HOUR, -24);
                calendar.add(Calendar.SECOND, (int) (t.setTime * 3600));

                paragraph.addElement("");
                paragraph.addElement("<X>" + byzantineTime);
            }
        }

        if (settings.isSecondHandVisible() && showCpuLoad) {
            paragraph.addElement(SundayView.getCPULoadText());
        }

        if (hidden) {
            // A hidden painter shows its date and time in square brackets.
            timeString = "[ "+dateFormat.format(calendar.getTime()) + " " + timeString + " ]";
        } else timeString=dateFormat.format(calendar.getTime()) + " " + timeString;
        paragraph.addElement(timeString);
        paragraph.addElement(clock.placeName);

        TimeZone timeZone = clock.timeZone;
        // Built from the formatted offset followed by the zone ID, using the clock's zone rather
        // than the settings' zone.
        String tzString = TimeZoneEntry.formatOffset(timeZone, null) + " " + timeZone.getID();

        paragraph.addElement(tzString);

        if (settings.showCandleLightning && !inverse) {

            TwilightTimes twilightTimes = settings.twilightTimes.findMode(3);
            // Candle lighting is 0.3 h, that is 18 minutes, before the set time of the chosen
            // twilight mode.
            float candleTime = (twilightTimes.setTime - 0.3f);
            float hourRotation = clock.getHourAngle(settings, inverse) + 180 * candleTime / 12;
            // Stores the angle in the field, so the next draw starts by rotating the canvas by it.
            this.rotationAngle = hourRotation;
            String candleString = formatHours(candleTime, settings);
            paragraph.addElement(settings.resources.getString(R.string.lb_candle) + " " + candleString);

        }
        if (settings.showSolartime && !inverse) {
            paragraph.addElement("");
            TwilightTimes twilightTimes = settings.twilightTimes.findMode(3);
            // Clock hours come from the hour angle at 15° per hour, shifted so the day's midpoint
            // reads 12. For example, an angle of 195 gives 13 h; with midpoint 12.5 the result is
            // 12.5, which shows as "12:30".
            float solarTime = clock.hourAngle / 360 * 24 - twilightTimes.midpoint(clock, settings) + 12;

            // Wraps a negative result into 0–24.
            if (solarTime < 0) solarTime += 24;
            String userTime = formatHours(solarTime, settings);
            paragraph.addElement(settings.resources.getString(R.string.lb_solar_time) + " " + userTime);
        }

        if (settings.showEqtHand && !inverse) {
            if (!settings.showSolartime)
                paragraph.addElement("");
            float eot = SunCalculator.equationOfTime(clock.calendar);
            int eotMinutes = (int) (eot);
            // The fraction of eot is read as minutes and converted to seconds. For example, 3.25
            // gives "3:15" and −3.25 gives "-3:15", with the sign carried by the minutes.
            int eotSeconds = Math.abs((int) ((eot - eotMinutes) * 60));
            String leadZero = (eotSeconds < 10 ? "0" : "");
            // When the whole minutes are 0 their sign is lost, so it is added back. For example,
            // −0.5 gives "-0:30".
            String minus = (eotMinutes == 0 && eot < 0 ? "-" : "");
            paragraph.addElement(settings.resources.getString(R.string.label_equation_of_time) + " " + minus + eotMinutes + ":" + leadZero + eotSeconds);
        }

        if (settings.showUTC && !inverse) {
            if (!settings.showSolartime && !settings.showEqtHand)
                paragraph.addElement("");

            float rotation = clock.getClockAngle(settings, inverse);

            // 15 degrees per hour: the 24-hour angle starts at 180, the 12-hour angle (30 per
            // hour) is halved. E.g. 3:00 at offset 2 on the 12-hour dial gives 15 degrees, 1:00Z.
            float utcLong = ((settings.hasExtraDisplay() ? rotation + 180 : rotation / 2 + 360) - clock.utcOffsetHours * 15.0f) % 360;
            float localLong = utcLong / 15;
            int localLongHours = (int) (localLong % 24);
            // Multiplying by 100 × 0.6 equals multiplying by 60, turning the fractional hour into
            // minutes. For example, 1.5 gives "1:30Z".
            int localLongMinutes = (int) ((localLong - localLongHours) * 100 * 0.6f);
            String leadZero = (localLongMinutes < 10 ? "0" : "");
            paragraph.addElement(settings.resources.getString(R.string.lb_utc) + ": " + localLongHours + ":" + leadZero + localLongMinutes + "Z");
        }

        boolean leftToRight = settings.resources.getString(R.string.text_direction).equals("LTR");
        String textArray[] = new String[paragraph.size()];
        String[] textArrayColumn2 = null;
        // No second column is built here, so drawTextBlock gets null for it.
        paragraph.copyInto(textArray);

        // Paired with restore at the end, this keeps the scale and translations from reaching
        // later painters.
        canvas.save();

        if (scaleFactor != 0f) {
            // Scales by the reciprocal. For example, a factor of 2 draws at half size. A factor of
            // 0 skips scaling, which avoids dividing by zero.
            float s = 1 / scaleFactor;
            canvas.scale(s, s);
        }

        canvas.translate(-shiftX, -shiftY);

        // offsetY moves the block down on top of the shift translation.
        canvas.translate(0, (float) offsetY);

        //---------------------
        //Draw info text
        //---------------------
        drawTextBlock(canvas, settings, textOffsetX, textOffsetY, textArray, textArrayColumn2, titlePaint, clockColors.tickColor, clockColors.textColor, false, leftToRight, null);

        //---------------------
        //Draw headline
        //---------------------
        if (extraText != null && extraText.length() > 0) {
            String[] headerArr = new String[1];
            headerArr[0] = extraText;
            // The headline uses the larger subtitle paint. fullWidth = true pins it to the top
            // edge.
            drawTextBlock(canvas, settings, textOffsetX, textOffsetY, headerArr, null, subtitlePaint, clockColors.tickColor, clockColors.textColor, true, leftToRight, null);
        }

        canvas.restore();
	}

	//-------------------------------------------------------------------
    // Update content
	//-------------------------------------------------------------------
    @Override
    public final void layout(DialLayout layout, ClockTheme colors,
                       ClockSettings settings)
	{
        // The title size equals layout.smallGap and the subtitle is 1.5 times that. For example,
        // 20 gives 30.
        titlePaint.setTextSize(layout.smallGap);
        subtitlePaint.setTextSize(layout.smallGap * 15 / 10);
        textOffsetY = layout.height;
        textOffsetX = layout.width;
    }

}
