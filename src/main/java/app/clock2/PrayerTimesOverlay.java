/*
 * Draws prayer times on a clock face. draw computes seven solar times for the current day from the
 * location, the UTC offset and the method held in a shared AstroUtil, then adds a midnight time
 * and a time two thirds into the night, and formats all of them. Instances built with showLabels
 * render the times as a text block, optionally with moon rise and set and a countdown from
 * findNextPrayer; the other instances put markers around the dial and an optional arc from fajr to
 * sunset. layout must run before draw, because it sets the marker size, the arc radius and the
 * paint shaders. parseHours turns each time string into a dial angle at 15 degrees per hour.
 */
package app.clock2;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import ch.zennelin.twinclock.R;
import solar.AstroUtil;
import solar.DialLayout;
import solar.LocalClock;
import solar.MoonCalc;
import solar.TwilightTimes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Fixed at construction to text mode or marker mode through showLabels; draw also overwrites
 * fields of the shared AstroUtil and time zones of the format fields on every call.
 */
public final class PrayerTimesOverlay extends FaceElement {

    /**
     * Static switch shared by all instances; when false, draw returns before any work. The static
     * block sets it to true.
     */
    public static boolean drawEnabled;
    /**
     * Marker radius in pixels, set by layout; when it is zero, layout returns before configuring
     * the paints.
     */
    public int markerSize;
    public float scale;
    public Paint arcPaint;
    /**
     * Negative after layout, so the point (0, arcRadius) lies above the centre before the canvas
     * is rotated; the fasting arc uses its absolute value.
     */
    public float arcRadius;
    public Paint markerFillPaint;
    public Paint sunPaint;
    public Paint textPaint, linePaint;
    /**
     * Degrees added to every marker and arc angle, on top of the clock's hour angle.
     */
    public float angleOffset;
    public int originX;
    /**
     * originX, originY and offsetY translate the text block; layout sets labelOffsetX and
     * labelOffsetY to the dial width and height, and draw passes them to drawTextBlock.
     */
    public int originY, offsetY, labelOffsetX, labelOffsetY;
    /**
     * Gradient stops for the two-colour radial shaders; they must match the length of each colour
     * array used with them.
     */
    public float[] gradientStops = new float[]{0.0f, 1.0f};
    public boolean showLabels;
    /**
     * Both formats are switched to GMT in draw before use, because times are built as milliseconds
     * from epoch out of hour values and must read back unchanged.
     */
    public SimpleDateFormat timeFormat24 = new SimpleDateFormat("HH:mm", Locale.UK);
    public SimpleDateFormat timeFormat12 = new SimpleDateFormat("hh:mm aa", Locale.UK);
    /**
     * Calculator whose location, time zone, Julian day and modes draw overwrites on each call
     * before computing times.
     */
    public AstroUtil solar = new AstroUtil();

    static {
        PrayerTimesOverlay.drawEnabled = true;
    }

    /**
     * Returns the label of the nearest upcoming entry and the time left as "h:mm", or two "-----"
     * strings when none qualifies. All comparisons are in dial degrees from parseHours, so each
     * time string must be in a form parseHours can read.
     */
    public static String[] findNextPrayer(final String[] labels, final String[] times, final ClockSettings clockSettings, final LocalClock clock, final Resources resources) {
        final String localized_daylight = resources.getString(R.string.lb_daylight_hours);
        final String localized_moonlight = resources.getString(R.string.lb_moonlight_hours);
        final String localized_dawn = resources.getString(R.string.lb_dawn);
        final String localized_dusk = resources.getString(R.string.lb_dusk);
        final String localized_moonrise = resources.getString(R.string.lb_moonrise);
        final String localized_moonset = resources.getString(R.string.lb_moonset);
        final Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(clock.lastUpdate);
        calendar.setTimeZone(clockSettings.timeZone);
        DateTextPainter.hourMinuteFormat.setCalendar(calendar);
        // The current local time is formatted with the shared hourMinuteFormat and parsed back, so
        // "now" is in degrees, e.g. 14:30 becomes 217.5.
        final float now = parseHours(DateTextPainter.hourMinuteFormat.format(calendar.getTime()));
        float bestDelta = Float.MAX_VALUE;
        int bestIndex = -1;
        for (int i = 0; i < times.length; ++i) {
            final String label = labels[i];
            // Blank rows and the dawn, dusk, moonrise, moonset, daylight and moonlight rows are
            // skipped before their time is parsed; sunrise, sunset, midnight and tahajjud rows
            // still compete.
            if (label.length() != 0 && !label.equals(localized_dawn) && !label.equals(localized_dusk) && !label.equals(localized_moonrise) && !label.equals(localized_moonset) && !label.equals(localized_daylight) && !label.equals(localized_moonlight)) {
                final String time = times[i];
                if (time == "-----") {
                    continue;
                }
                final float angle = parseHours(time);
                // Times already past today are skipped; among later ones the smallest distance
                // wins, and on equal distances the earlier index is kept.
                if (angle < now) {
                    continue;
                }
                final float delta = angle - now;
                if (delta >= bestDelta) {
                    continue;
                }
                bestDelta = delta;
                bestIndex = i;
            }
        }
        // nothing left today: look at tomorrow's times
        if (bestIndex == -1) {
            // Runs only when nothing is left today: every time is moved one full turn ahead by
            // adding 360, so the earliest entry of the day wins, e.g. fajr at 67.5 with now at 350
            // gives a distance of 77.5.
            for (int j = 0; j < times.length; ++j) {
                final String label = labels[j];
                if (label.length() != 0 && !label.equals(localized_dawn) && !label.equals(localized_dusk) && !label.equals(localized_moonrise) && !label.equals(localized_moonset) && !label.equals(localized_daylight) && !label.equals(localized_moonlight)) {
                    final String time = times[j];
                    if (time == "-----") {
                        continue;
                    }
                    final float angle = parseHours(time);
                    if (angle + 360.0f < now) {
                        continue;
                    }
                    final float delta = angle + 360.0f - now;
                    if (delta >= bestDelta) {
                        continue;
                    }
                    bestDelta = delta;
                    bestIndex = j;
                }
            }
        }
        // Degrees become hours and minutes at 15 degrees per hour; a distance of 18.75 gives 1
        // hour and (18.75 - 15) / 15 * 60 = 15 minutes, shown as "1:15". Minutes below ten get a
        // leading zero.
        final int hoursLeft = (int)(bestDelta / 15.0f);
        final int minutesLeft = (int)((bestDelta - hoursLeft * 15.0f) / 15.0f * 60.0f);
        String padding;
        if (minutesLeft < 10) {
            padding = "0";
        }
        else {
            padding = "";
        }
        if (bestIndex != -1) {
            return new String[] { labels[bestIndex], hoursLeft + ":" + padding + minutesLeft };
        }
        // Reached when no entry qualified, so bestDelta was never lowered from Float.MAX_VALUE.
        return new String[] { "-----", "-----" };
    }

    @Override
    public void draw(final Canvas canvas, final LocalClock localClock, final ClockTheme clockTheme, final ClockSettings clockSettings, final DialLayout dialLayout) {
        if (!PrayerTimesOverlay.drawEnabled) {
            return;
        }
        // With enabled false but showCountdown true, draw still computes times for the countdown
        // and then draws empty label lists.
        if (!this.enabled && !clockSettings.showCountdown) {
            return;
        }
        this.solar.calcMode = clockSettings.prayTimeMethod;
        AstroUtil prayTimes;
        int outputFormat;
        // Both branches use this.solar; only the output format mode differs, chosen by whether
        // AM/PM is shown.
        if(clockSettings.isAmPmVisible()) {
            prayTimes = this.solar;
            outputFormat = prayTimes.calcModeOne;
        } else {
            prayTimes = this.solar;
            outputFormat = prayTimes.calcModeNone;
        }
        prayTimes.selectedMode = outputFormat;

        double latitude = clockSettings.latitude;
        double longitude = clockSettings.longitude;
        int rawOffset = clockSettings.timeZone.getRawOffset();
        int dstOffset;
        // DST savings count only if the zone is in daylight time at lastUpdate; a raw offset of
        // 3,600,000 ms plus DST of 3,600,000 gives 2.0 hours below, and a raw offset of 19,800,000
        // gives 5.5.
        if(clockSettings.timeZone.inDaylightTime(new Date(localClock.lastUpdate))) {
            dstOffset = clockSettings.timeZone.getDSTSavings();
        } else {
            dstOffset = 0;
        }

        // hours of the current UTC offset, halves and quarters included
        double utcOffsetHours = (rawOffset + dstOffset) / 3600000.0;
        Calendar calendar = new GregorianCalendar(clockSettings.timeZone);
        calendar.setTimeInMillis(localClock.lastUpdate);

        AstroUtil solar = this.solar;

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so this makes the month 1 to 12 as the Julian day formula
        // needs.
        month++;

        solar.latitude = latitude;
        solar.longitude = longitude;
        solar.timezoneHours = utcOffsetHours;

        // January and February count as months 13 and 14 of the year before, e.g. January 2024
        // becomes month 13 of 2023.
        if (month <= 2)
        {
            year--;
            month += 12;
        }

        // Julian day
        int century = (int) (year / 100);
        // Gregorian correction from the century; for year 2023, century is 20 and the correction
        // is 2 - 20 + 5 = -13.
        int leapCorrection = 2 - century + (int) (century / 4);
        // Subtracting longitude / 360 moves the day by the location's share of a turn, e.g. a
        // quarter day at longitude 90.
        solar.julianDay = Math.floor((double) (int) (365.25 * (year + 4716)))
                + Math.floor((double) (int) (30.6001 * (month + 1))) + day + leapCorrection - 1524.5 - longitude / 360.0;

        // Starting estimates in hours, in the fixed order fajr, sunrise, dhuhr, asr, sunset,
        // maghrib, isha; every later index in this method relies on that order.
        double[] times = {5, 6, 12, 13, 18, 18, 18};
        // Each pass turns the previous hours into fractions of a day and recomputes all seven from
        // them, defaultSetting times in all; with fewer than one pass the estimates stay as they
        // are.
        for (double i = 1; i <= solar.defaultSetting; i++)
        {
            for (int x = 0; x < 7; x++)
                times[x] = times[x] / 24;

            // Fajr uses 180 minus the method's first parameter; sunrise uses 179.167, which is 180
            // minus the 0.833 used for sunset. Asr takes the angle whose cotangent is prevMode + 1
            // plus the tangent of latitude minus the first value from sunPosition. Maghrib and
            // isha use parameters 2 and 4 as angles here; the minute-based methods overwrite them
            // below.
            times = new double[]{
                    // fajr
                    solar.angleToTime(
                            180 - ((double[]) solar.methodParams.get(solar.calcMode))[0],
                            times[0]),
                    // sunrise
                    solar.angleToTime(179.167, times[1]),
                    // dhuhr
                    AstroUtil.normalizeHours(12 - AstroUtil.sunPosition(solar.julianDay + times[2])[1]),
                    // asr
                    solar.angleToTime(
                            -AstroUtil.radToDeg(Math.atan2(
                                    1,
                                    (solar.prevMode + 1
                                            + Math.tan(Math.abs(
                                            solar.latitude
                                                    - AstroUtil.sunPosition(solar.julianDay + times[3])[0]
                                    ) * Math.PI / 180)))),
                            times[3]),
                    // sunset
                    solar.angleToTime(0.833, times[4]),
                    // maghrib
                    solar.angleToTime(
                            ((double[]) solar.methodParams.get(solar.calcMode))[2],
                            times[5]),
                    // isha
                    solar.angleToTime(
                            ((double[]) solar.methodParams.get(solar.calcMode))[4],
                            times[6]),
            };
        }

        // The shift is the UTC offset minus longitude / 15. At UTC+1 and longitude 15
        // it is zero; at UTC+1 and longitude 7.5 it adds half an hour.
        for (int i = 0; i < times.length; i++)
        {
            // timezone
            times[i] = times[i] + (utcOffsetHours - longitude / 15);
        }

        // dhuhr
        times[2] = times[2] + solar.pendingMode / 60;

        // maghrib
        if (((double[]) solar.methodParams.get(solar.calcMode))[1] == 1)
            times[5] = times[4] + ((double[]) solar.methodParams.get(solar.calcMode))[2] / 60.0;

        // isha
        if (((double[]) solar.methodParams.get(solar.calcMode))[3] == 1)
            times[6] = times[5] + ((double[]) solar.methodParams.get(solar.calcMode))[4] / 60.0;

        // For every mode except prayerMethod9, fajr, isha and maghrib are limited to a share of
        // the night (sunrise minus sunset through normalizeHours); a NaN time, as when the sun
        // never reaches the angle, is replaced by that limit.
        if (solar.defaultMode != solar.prayerMethod9) {
            // night times
            double fajrFactor = 0.0, ishaFactor = 0.0, maghribFactor = 0.0;
            double nightTime = AstroUtil.normalizeHours(times[1] - times[4]);

            fajrFactor =  solar.fractionForMode(((double[]) solar.methodParams.get(solar.calcMode))[0]);
            if (Double.isNaN(times[0])
                    || AstroUtil.normalizeHours(times[1] - times[0]) > nightTime * fajrFactor)
                times[0] = times[1] - nightTime * fajrFactor;

            // The isha share comes from parameter 4 when isha is angle-based (parameter 3 is 0),
            // otherwise from 18.
            ishaFactor = solar.fractionForMode(((double[]) solar.methodParams.get(solar.calcMode))[3] == 0 ?
                    ((double[]) solar.methodParams.get(solar.calcMode))[4] : 18);
            if (Double.isNaN(times[6])
                    || AstroUtil.normalizeHours(times[6] - times[4]) > nightTime * ishaFactor)
                times[6] = times[4] + nightTime * ishaFactor;

            // The maghrib share comes from parameter 2 when maghrib is angle-based (parameter 1 is
            // 0), otherwise from 4.
            maghribFactor = solar.fractionForMode(((double[]) solar.methodParams.get(solar.calcMode))[1] == 0 ?
                    ((double[]) solar.methodParams.get(solar.calcMode))[2] : 4);
            if (Double.isNaN(times[5])
                    || AstroUtil.normalizeHours(times[5] - times[4]) > nightTime * maghribFactor)
                times[5] = times[4] + nightTime * maghribFactor;
        }

        // add custom offset
        for (int x = 0; x < times.length; x++)
        {
            // Per-time adjustments in minutes; history must hold at least seven entries, one per
            // time in the order above.
            times[x] += solar.history[x] / 60.0;
        }

        ArrayList<String> timeStrings = new ArrayList<>();
        // Night lengths from maghrib to the next fajr and to the next sunrise, adding 24 hours
        // because the morning time falls on the next day.
        double lastSecondThirdTime  = times[0] + 24 - times[5];
        double lastThirdTime        = times[1] + 24 - times[5];
        double midnightTime;
        // Modes 0 and 6 measure the night up to sunrise, all others up to fajr; midnight is the
        // middle of that span.
        if (solar.calcMode != 0 && solar.calcMode != 6) {
            midnightTime = lastSecondThirdTime / 2 + times[5];
        } else {
            midnightTime = lastThirdTime / 2 + times[5];
        }
        // Tahajjud sits two thirds through the maghrib-to-fajr span.
        double tahajjudTime         = lastSecondThirdTime * 2 / 3 + times[5];

        // One wrap only, and only above 24: maghrib 20.0 and fajr 5.0 give a 9-hour night,
        // midnight 24.5 becomes 0.5 and tahajjud 26.0 becomes 2.0; exactly 24 stays 24.
        if (midnightTime > 24) midnightTime -= 24;

        if (tahajjudTime > 24) tahajjudTime -= 24;

        String tahajjudTimeStr;

        // calcModeThree keeps the raw decimal hours; the other modes format the seven times,
        // midnight and tahajjud the same way.
        if (solar.selectedMode == solar.calcModeThree) {
            for (int i = 0; i < times.length; i++) {
                timeStrings.add(String.valueOf(times[i]));
            }
            timeStrings.add(String.valueOf(midnightTime));
            tahajjudTimeStr = String.valueOf(tahajjudTime);
        } else {
            for (int i = 0; i < 7; i++) {
                int mode = solar.selectedMode;
                if (mode == solar.calcModeOne) {
                    timeStrings.add(AstroUtil.formatClock(times[i], false));
                } else if (mode != solar.calcModeTwo) {
                    timeStrings.add(AstroUtil.formatTime(times[i]));
                } else {
                    timeStrings.add(AstroUtil.formatClock(times[i], true));
                }
            }
            int mode = solar.selectedMode;
            if (mode == solar.calcModeOne) {
                timeStrings.add(AstroUtil.formatClock(midnightTime, false));
                tahajjudTimeStr = AstroUtil.formatClock(tahajjudTime, false);
            } else if (mode == solar.calcModeTwo) {
                timeStrings.add(AstroUtil.formatClock(midnightTime, true));
                tahajjudTimeStr = AstroUtil.formatClock(tahajjudTime, true);
            } else {
                timeStrings.add(AstroUtil.formatTime(midnightTime));
                tahajjudTimeStr = AstroUtil.formatTime(tahajjudTime);
            }
        }

        // Tahajjud goes after midnight, so both lists now hold nine entries in the same order.
        timeStrings.add(tahajjudTimeStr);

        Resources res = clockSettings.resources;

        ArrayList<String> stringsLabels = new ArrayList<>();

        // Labels must stay in step with timeStrings index by index, because every later reordering
        // and lookup by label relies on it.
        stringsLabels.add(res.getString(R.string.praytime_fajr));
        stringsLabels.add(res.getString(R.string.lb_sunrise));
        stringsLabels.add(res.getString(R.string.praytime_dhuhr));
        stringsLabels.add(res.getString(R.string.praytime_asr));
        stringsLabels.add(res.getString(R.string.lb_sunset));
        stringsLabels.add(res.getString(R.string.praytime_maghrib));
        stringsLabels.add(res.getString(R.string.praytime_isha));
        stringsLabels.add(res.getString(R.string.praytime_midnight));
        stringsLabels.add(res.getString(R.string.praytime_tahajjud));

        // blank line before midnight and tahajjud
        timeStrings.add(timeStrings.size()-2, "");
        // Inserting at size - 2 puts the blank row before midnight and tahajjud in both lists.
        stringsLabels.add(stringsLabels.size()-2, "");

        // move sunrise and sunset labels to the end
        stringsLabels.add(stringsLabels.remove(1));
        // After the blank row, removing index 1 moves sunrise to the end, and index 3 is then
        // sunset, giving fajr, dhuhr, asr, maghrib, isha, blank, midnight, tahajjud, sunrise,
        // sunset.
        stringsLabels.add(stringsLabels.remove(3));

        // move sunrise and sunset times to the end
        timeStrings.add(timeStrings.remove(1));
        // Same two moves as for the labels, so times and labels stay aligned.
        timeStrings.add(timeStrings.remove(3));

        // Saved here and restored before the arc and markers, so the scale and translations below
        // affect only the text block.
        canvas.save();

        // A zero scale skips scaling to avoid dividing by zero.
        if (this.scale != 0.0f) {
            final float inverseScale = 1.0f / this.scale;
            canvas.scale(inverseScale, inverseScale);
        }
        canvas.translate(-this.originX, -this.originY);
        canvas.translate(0.0f, this.offsetY);

        if (this.showLabels) {
            // The layout direction comes from a string resource that reads "LTR" for left-to-right
            // languages; drawTextBlock receives its negation.
            final boolean leftToRight = clockSettings.resources.getString(R.string.text_direction).equals("LTR");
            if (clockSettings.showPrayTimes) {
                if (clockSettings.showMoonHorizon) {
                    // Moon rows go after the ten prayer and sun rows, with times added in the same
                    // order further down.
                    stringsLabels.add(clockSettings.resources.getString(R.string.lb_moonrise));
                    stringsLabels.add(clockSettings.resources.getString(R.string.lb_moonset));

                    String moonriseTime;
                    String moonsetTime;

                    // Rise and set hours become epoch milliseconds and are formatted with the
                    // shared format objects, set to GMT so that the hours read back as the time of day.
                    final SimpleDateFormat timeFormat = clockSettings.isAmPmVisible() ? timeFormat12 : timeFormat24;
                    timeFormat12.setTimeZone(TimeZone.getTimeZone("GMT"));
                    timeFormat24.setTimeZone(TimeZone.getTimeZone("GMT"));
                    TwilightTimes twilightTimes = new MoonCalc().riseSetForLatitude(localClock.calendar, clockSettings.latitude, clockSettings.longitude);
                    // Hours become epoch milliseconds through seconds, e.g. a rise at 6.5 gives
                    // 23,400 s, 23,400,000 ms and "06:30" in GMT.
                    calendar.setTimeInMillis(((long)(twilightTimes.riseTime * 3600.0f)) * 1000);
                    moonriseTime = timeFormat.format(calendar.getTime());
                    calendar.setTimeInMillis(((long)(twilightTimes.setTime * 3600.0f)) * 1000);
                    moonsetTime = timeFormat.format(calendar.getTime());
                    calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
                    calendar.setTimeInMillis(((long)((twilightTimes.setTime - twilightTimes.riseTime) * 3600.0f)) * 1000);
                    timeStrings.add(moonriseTime);
                    timeStrings.add(moonsetTime);
                }

                // The countdown uses every row, including those about to be hidden when the
                // element is disabled.
                final String[] labelArray = stringsLabels.toArray(new String[0]);
                final String[] timeArray = timeStrings.toArray(new String[0]);
                String[] nextPrayer = null;
                if (clockSettings.showCountdown) {
                    nextPrayer = findNextPrayer(labelArray, timeArray, clockSettings, localClock, clockSettings.resources);
                }
                String[] shownTimes;
                String[] shownLabels;
                // When disabled, empty arrays are drawn so only the countdown can appear.
                if (!this.enabled) {
                    shownTimes = (shownLabels = new String[0]);
                }
                else {
                    shownLabels = labelArray;
                    shownTimes = timeArray;
                }
                DateTextPainter.drawTextBlock(canvas, clockSettings, this.labelOffsetX, this.labelOffsetY, shownLabels, shownTimes, this.textPaint, clockTheme.tickColor, clockTheme.textColor, false, !leftToRight, nextPrayer);
            }
            else {
                // Sun mode: three rows for sunrise, true noon and sunset, each "-----" until a
                // value is found.
                String[] sunLabels = new String[] { clockSettings.resources.getString(R.string.lb_sunrise), clockSettings.resources.getString(R.string.lb_true_noon), clockSettings.resources.getString(R.string.lb_sunset) };
                final Calendar sunCalendar = new GregorianCalendar();
                sunCalendar.setTimeInMillis(localClock.lastUpdate);
                String[] sunTimes = {
                        "-----",
                        "-----",
                        "-----"
                };

                // The shared formats are set to GMT so an epoch value built from hours prints
                // those hours as they are.
                final SimpleDateFormat sunTimeFormat = clockSettings.isAmPmVisible() ? this.timeFormat12 : this.timeFormat24;
                final TimeZone timeZone = TimeZone.getTimeZone("GMT");
                this.timeFormat12.setTimeZone(timeZone);
                this.timeFormat24.setTimeZone(timeZone);
                sunCalendar.setTimeZone(clockSettings.timeZone);

                final TwilightTimes civilTwilight = clockSettings.twilightTimes.findMode(5);
                if (!civilTwilight.noRise && !civilTwilight.noSet) {
                    sunCalendar.setTimeInMillis(((long)(civilTwilight.riseTime * 3600.0f)) * 1000);
                    sunTimeFormat.format(sunCalendar.getTime());
                    sunCalendar.setTimeInMillis(((long)(civilTwilight.setTime * 3600.0f)) * 1000);
                    sunTimeFormat.format(sunCalendar.getTime());
                }
                // Rise and set come from the findMode(3) entry; if noRise or noSet is set, all
                // three rows keep "-----".
                final TwilightTimes sunTwilight = clockSettings.twilightTimes.findMode(3);
                if (!sunTwilight.noRise && !sunTwilight.noSet) {
                    sunCalendar.setTimeInMillis(((long)(sunTwilight.riseTime * 3600.0f)) * 1000);
                    sunTimes[0] = sunTimeFormat.format(sunCalendar.getTime());
                    sunCalendar.setTimeInMillis(((long)(sunTwilight.setTime * 3600.0f)) * 1000);
                    sunTimes[2] = sunTimeFormat.format(sunCalendar.getTime());
                    // True noon is the midpoint of rise and set, e.g. 6.0 and 18.5 give 12.25,
                    // printed as "12:15".
                    sunCalendar.setTimeInMillis(((long)((sunTwilight.setTime + sunTwilight.riseTime) / 2.0f * 3600.0f)) * 1000);
                    sunTimes[1] = sunTimeFormat.format(sunCalendar.getTime());
                    sunCalendar.setTimeZone(timeZone);
                    sunCalendar.setTimeInMillis(((long)((sunTwilight.setTime - sunTwilight.riseTime) * 3600.0f)) * 1000);
                    this.timeFormat24.format(sunCalendar.getTime());
                }
                String[] nextPrayer = null;
                if (clockSettings.showCountdown) {
                    // The "-----" placeholders are skipped by findNextPrayer, so an empty day
                    // yields the "-----" countdown.
                    nextPrayer = findNextPrayer(sunLabels, sunTimes, clockSettings, localClock, clockSettings.resources);
                }
                String[] shownLabels;
                String[] shownTimes;
                if (!this.enabled) {
                    shownTimes = (shownLabels = new String[0]);
                }
                else {
                    shownLabels = sunLabels;
                    shownTimes = sunTimes;
                }
                DateTextPainter.drawTextBlock(canvas, clockSettings, this.labelOffsetX, this.labelOffsetY, shownLabels, shownTimes, this.textPaint, clockTheme.tickColor, clockTheme.textColor, false, !leftToRight, nextPrayer);
            }
        }


        // From here on the arc and markers are drawn in the canvas transform the caller passed in.
        canvas.restore();

        // Fajr and sunset are found by label text, which relies on the label list order matching
        // the times.
        final String localized_fajr = clockSettings.resources.getString(R.string.praytime_fajr);
        final String localized_sunset = clockSettings.resources.getString(R.string.lb_sunset);

        // The fasting arc is drawn only in marker mode, and only with fasting display on and one
        // of the two prayer-time checkboxes checked.
        if (this.enabled &&
                (clockSettings.showMuslimFasting &&
                        (clockSettings.isCheckboxChecked(R.id.cb_show_prayer_times) || clockSettings.isCheckboxChecked(R.id.cb_show_prayer_times_marker))))
            if (!this.showLabels) {
                float fajrAngle = 0.0F;
                float sunsetAngle  = 0.0F;

                // Each row's angle is the offset plus the hour angle plus its degrees; rows
                // parseHours can't read, such as the blank row, throw and are skipped by the
                // catch.
                for (int i = timeStrings.size() - 1; i >= 0; i--) {
                    try {
                        float angle = this.angleOffset + localClock.getHourAngle(clockSettings, inverse) + parseHours(timeStrings.get(i));
                        if (clockSettings.showSouthernHemisphere) {
                            // Mirrors the angle for the southern hemisphere: 540 minus the angle,
                            // e.g. 67.5 becomes 472.5, which points the same way as 112.5.
                            angle = 360.0F - angle + 180.0F;
                        }
                        if ((stringsLabels.get(i)).equals(localized_fajr)) {
                            fajrAngle = angle;
                        } else  if ((stringsLabels.get(i)).equals(localized_sunset)) {
                            sunsetAngle = angle;
                        }
                    } catch (Exception ignored) {
                    }
                }
                final Paint arc = this.arcPaint;
                final float radius = Math.abs(this.arcRadius);
                // Canvas arcs start at 3 o'clock, so minus 90 moves the start to the top of the
                // dial; if fajr or sunset isn't found its angle stays 0.
                canvas.drawArc(new RectF(-radius, -radius, radius, radius), fajrAngle-90,
                        (sunsetAngle - fajrAngle), false, arc);
            }

        if (this.enabled) {
            if (clockSettings.showPrayTimes || clockSettings.showPrayTimesMarker) {
                if (!this.showLabels) {
                    // Only indexes 0 to 7 get a marker: fajr, dhuhr, asr, maghrib, isha, the blank
                    // row (which fails to parse), midnight and tahajjud; sunrise and sunset at 8
                    // and 9 get none.
                    for (int i = timeStrings.size(); --i >= 0;) {
                        try {
                            float angle = localClock.getHourAngle(clockSettings, inverse);
                            angle += this.angleOffset;
                            final float hours = parseHours(timeStrings.get(i));
                            angle += hours;
                            if (clockSettings.showSouthernHemisphere) {
                                angle = 360.0f - angle + 180.0f;
                            }
                            // The canvas is rotated so the marker can be drawn at the fixed point
                            // (0, arcRadius), then turned back so the next row starts from the
                            // same transform.
                            canvas.rotate(angle);
                            if (i < 7) {
                                canvas.drawCircle(0.0f, this.arcRadius, this.markerSize, this.markerFillPaint);
                            } else if (i == 7) {
                                canvas.drawCircle(0.0f, this.arcRadius, this.markerSize, this.markerFillPaint);
                            }
                            canvas.rotate(-angle);
                        }
                        catch (Exception ignored) {}
                    }
                }
            }
        }
    }

    @Override
    public void layout(final DialLayout dialLayout, final ClockTheme clockTheme, final ClockSettings clockSettings) {
        // Marker size is half the gap scaled by a percentage preference, in integer steps, e.g.
        // gap 20 and 150 percent give 10 * 150 / 100 = 15.
        this.markerSize = dialLayout.gap / 2;
        this.markerSize = this.markerSize * clockSettings.getIntPref("pray_marker_size", 100) / 100;
        // Negative so markers sit toward the top of the dial before rotation; midway between the
        // label and sub radii, scaled by a percentage preference.
        this.arcRadius = -(dialLayout.labelRadius + dialLayout.subRadius) / 2.0f;
        this.arcRadius = this.arcRadius * clockSettings.getIntPref("pray_marker_radius", 100) / 100.0f;

        // A zero marker size stops here, so the paints, text size and label offsets stay as they
        // were.
        if (markerSize == 0) return;

        this.markerFillPaint.setStyle(Paint.Style.FILL);
        // Shaders are centred on (0, arcRadius), the point where draw puts each marker after
        // rotating the canvas.
        this.markerFillPaint.setShader(new RadialGradient(0.0f, this.arcRadius, this.markerSize, clockTheme.faceGradientColors, this.gradientStops, Shader.TileMode.CLAMP));
        this.sunPaint.setShader(new RadialGradient(0.0f, this.arcRadius, this.markerSize, clockTheme.shineColors, this.gradientStops, Shader.TileMode.CLAMP));
        // Uses the same condition as the arc in draw, so the arc paint gets a shader only when the
        // arc can be drawn.
        final boolean showArc = clockSettings.showMuslimFasting && (clockSettings.isCheckboxChecked(R.id.cb_show_prayer_times) || clockSettings.isCheckboxChecked(R.id.cb_show_prayer_times_marker));
        if (showArc) {
            final float radius = -this.arcRadius;
            final float ratio = this.markerSize / radius;
            // With marker size 10 and radius 100 the ratio is 0.1, giving stops 0, 0.9, 0.95, 1
            // over a gradient radius of 106; the colour band falls across the stroke, with the
            // inner part transparent.
            final float[] stops = { 0.0f, 1.0f - ratio, 1.0f - ratio / 2.0f, 1.0f };
            final int[] colors = { 0, clockSettings.getIntPref("pray_marker_color2", clockTheme.faceGradientColors[1]), clockSettings.getIntPref("pray_marker_color1", clockTheme.faceGradientColors[0]), clockSettings.getIntPref("pray_marker_color2", clockTheme.faceGradientColors[1]) };
            this.arcPaint.setStyle(Paint.Style.STROKE);
            this.arcPaint.setShader(new RadialGradient(0.0f, 0.0f, this.markerSize / 2.0f + radius + 1.0f, colors, stops, Shader.TileMode.CLAMP));
            this.arcPaint.setStrokeWidth(this.markerSize);
        }

        // Line style: markers become outlines with no shader, stroke width a percentage of one
        // hundredth of the ring radius.
        if (clockSettings.getBooleanPref("pray_marker_line_check", false)) {
            this.markerFillPaint.setShader(null);
            this.markerFillPaint.setStyle(Paint.Style.STROKE);
            this.markerFillPaint.setColor(clockSettings.getIntPref("pray_marker_color1", clockTheme.faceGradientColors[0]));
            this.markerFillPaint.setStrokeWidth(dialLayout.ringRadius / 100.0f * clockSettings.getIntPref("pray_marker_line_width", 100) / 100.0f);
        }
        else if (clockSettings.containsKey("pray_marker_color1") || clockSettings.containsKey("pray_marker_color2")) {
            // Custom marker colours replace the face-gradient shader with a two-colour gradient
            // from the preferences.
            this.markerFillPaint.setStyle(Paint.Style.FILL);
            final int[] markerColors = { clockSettings.getIntPref("pray_marker_color1", clockTheme.faceGradientColors[0]), clockSettings.getIntPref("pray_marker_color2", clockTheme.faceGradientColors[1]) };
            this.markerFillPaint.setShader(new RadialGradient(0.0f, this.arcRadius, this.markerSize, markerColors, this.gradientStops, Shader.TileMode.CLAMP));
        }
        // Text size and label offsets are set only when the marker size is not zero.
        this.textPaint.setTextSize((float)dialLayout.smallGap);
        this.labelOffsetY = dialLayout.height;
        this.labelOffsetX = dialLayout.width;
    }

    /**
     * showLabels is fixed here and selects text mode or marker mode for every draw.
     */
    public PrayerTimesOverlay(final boolean showLabels) {
        this.showLabels = showLabels;
        (this.arcPaint = new Paint()).setColor(Color.WHITE);
        this.arcPaint.setAntiAlias(true);
        this.arcPaint.setStrokeCap(Paint.Cap.ROUND);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        (this.markerFillPaint = new Paint()).setColor(Color.WHITE);
        this.markerFillPaint.setAntiAlias(true);
        this.markerFillPaint.setStrokeCap(Paint.Cap.SQUARE);
        this.markerFillPaint.setStyle(Paint.Style.FILL);
        (this.sunPaint = new Paint()).setColor(Color.WHITE);
        this.sunPaint.setAntiAlias(true);
        this.sunPaint.setStrokeCap(Paint.Cap.SQUARE);
        this.sunPaint.setStyle(Paint.Style.FILL);
        (this.textPaint = new Paint()).setAntiAlias(true);
        this.textPaint.setStrokeCap(Paint.Cap.SQUARE);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.textPaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
        (this.linePaint = new Paint()).setAntiAlias(true);
        this.linePaint.setStrokeCap(Paint.Cap.SQUARE);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(2.0f);
    }

    // converts "HH:mm" or "hh:mm am/pm" into degrees on a 24-hour dial
    public static float parseHours(final String s) {
        // Example: "14:30" gives (14 + 30 / 60) * 15 = 217.5 degrees; the split on a space
        // separates an optional am/pm suffix.
        final String[] split = s.split(" ");
        final String[] split2 = split[0].split(":");
        float n = (Float.valueOf(split2[0]) + Float.valueOf(split2[1]) / 60.0f) * 15.0f;
        // A "pm" suffix adds half a turn unless the hour is 12, so "02:30 pm" gives 37.5 + 180 =
        // 217.5.
        if (split.length == 2 && split[1].toLowerCase().equals("pm") && !split2[0].equals("12")) {
            n += 180.0f;
        }
        return n;
    }
}
