/*
 * computeRiseSet turns the date into days since J2000, samples the moon's position from a
 * trigonometric series at the local day's start, middle and end, then walks the day hour by hour.
 * Each hour it interpolates right ascension and declination and tests an altitude function for a
 * sign change, which a quadratic through the hour's start, middle and end refines to an hour and
 * minute of rise or set. The results and all working arrays are instance fields overwritten on
 * each call, so one instance serves one computation at a time. riseSetForLatitude clamps the
 * latitude and then delegates.
 */
package solar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Computes the moon's daily rise and set times for a given date and location from a
 * low-precision position series, interpolated hour by hour.
 */
public final class MoonCalc {

    static {
        new SimpleDateFormat("HH:mm", Locale.UK).setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Latest position: [0] right ascension and [1] declination in radians, [2] a distance term
     * used in the horizon offset.
     */
    public final double[] position = new double[3];
    /**
     * [0] whole hours, [1] whole minutes; meaningful only when the matching found flag is set.
     */
    public final double[] riseTime = new double[2];
    /**
     * Same layout as riseTime: [0] hours, [1] minutes.
     */
    public final double[] setTime = new double[2];
    /**
     * Both flags are reset at the start of every computeRiseSet call.
     */
    public boolean foundRise;
    public boolean foundSet;

    /**
     * In these three arrays, index 0 is the start of the current hour, 1 its midpoint and 2 its
     * end.
     */
    public final double[] ra  = new double[3];  // Right ascension
    public final double[] dec = new double[3];  // Declination
    public final double[] alt = new double[3];  // Altitude function (zero at the horizon)


    /**
     * Computes rise and set times in local hours for the given date, with the
     * latitude clamped to +-60 degrees.
     */
    public final TwilightTimes riseSetForLatitude(GregorianCalendar date_cal, double lat, double lon) {
        // For example, latitude 70 is computed as 60 and -75 as -60.
        if (lat > 60) {
            lat = 60;
        } else if (lat < -60) {
            lat = -60;
        }
        // Passing true allows the neighbouring-day fallback.
        return computeRiseSet(date_cal, lat, lon, true);
    }


    /**
     * With useNeighbourDays true, a missing event is taken from the neighbouring day. The nested
     * call passes false, so this recurses at most one level.
     */
    public final TwilightTimes computeRiseSet(GregorianCalendar cal, double lat, double lon, boolean useNeighbourDays) {
        // ZONE_OFFSET is the raw offset without daylight saving.
        int gmt_offset = cal.get(Calendar.ZONE_OFFSET);
        // ZONE_OFFSET is in milliseconds, and the sign is inverted: +3600000 gives -1.0. DST is
        // kept separately and added to the results.
        double tz_timezone_hours = -1 * gmt_offset / (1000 * 60 * 60.0);
        int dst_offset = cal.get(Calendar.DST_OFFSET);
        // For example, a DST_OFFSET of 3600000 gives 1.0.
        float tz_dst_adjust = (float) (dst_offset / (1000 * 60 * 60.0));

        // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
        double dA   = cal.get(Calendar.MONTH) + 1;
        double dB   = cal.get(Calendar.DAY_OF_MONTH);
        double dC   = cal.get(Calendar.YEAR);
        double JD; // Julian date

        // The Gregorian correction applies from 1583 on
        boolean isGregCal = (dC >= 1583) ? true : false;

        // January and February count as months 13 and 14 of the previous year
        if (dA == 1 || dA == 2) {
            dC = dC - 1.0;
            dA = dA + 12.0;
        }

        // Compute Julian Date
        double dL = Math.floor(dC / 100.0);
        double dM   = 0.0;
        if (isGregCal) {
          dM = Math.floor(dL / 4.0); dM = 2.0 - dL + dM;
        }

        // Julian date at 0h of the day. For 2000-01-01, dA=13, dC=1999 and dM=-13 give 2451544.5,
        // so JD becomes -0.5 below.
        JD = Math.floor( 365.25 * ( dC + 4716.0)) + Math.floor(30.6001 * (dA + 1.0)) + dB + dM - 1524.5;

        JD = JD - 2451545.0; // days since J2000.0

        // Local sidereal time at the start of the day, in radians
        double dayOffset = tz_timezone_hours / 24.0;
        // The terms are in seconds: longitude adds lon/360 of a day, so 90 degrees adds 21600 s;
        // dividing by 86400 turns the sum into turns.
        double sidereal = (lon / 360.0 * 86400.0
                + (86636.6 * dayOffset + (8.640184813E06 * JD / 36525.0 + 24110.5))) / 86400.0;
        // Only the fractional part of the day is kept, then turned into radians.
        double siderealRad = (sidereal - Math.floor(sidereal)) * 360.0 * 0.017453292519943295;

        // Positions at the start, middle and end of the day (half-day steps)
        double[][] positions = new double[3][3];
        // Three samples half a day apart, starting at the local day start: t, t+0.5, t+1.
        double t = JD + dayOffset;
        // t moves forward 0.5 day each pass (see the end of the loop), so the samples land at the
        // local day's start, middle and end.
        for (int i = 0; i < 3; i++) {
            // Each argument is linear in t and counted in whole turns; below, only its fractional
            // part is kept and scaled to radians.
            double meanLongitude = 0.03660110129 * t + 0.606434;
            double meanAnomaly = 0.03629164709 * t + 0.374897;
            double argLatitude = 0.0367481952 * t + 0.259091;
            double elongation = 0.03386319198 * t + 0.827362;
            double node = 0.347343 - 0.00014709391 * t;
            double sunAnomaly = 0.0027377785 * t + 0.993126;

            double lRad = (meanLongitude - Math.floor(meanLongitude)) * 2.0 * Math.PI;
            double mRad = (meanAnomaly - Math.floor(meanAnomaly)) * 2.0 * Math.PI;
            double fRad = (argLatitude - Math.floor(argLatitude)) * 2.0 * Math.PI;
            double nRad = (node - Math.floor(node)) * 2.0 * Math.PI;
            double gRad = (sunAnomaly - Math.floor(sunAnomaly)) * 2.0 * Math.PI;
            // The extra factor 2 makes this twice the elongation angle, used as 2D in the terms
            // below.
            double twoD = (elongation - Math.floor(elongation)) * 2.0 * Math.PI * 2.0;

            // v, u and w are series sums that the lines below combine into the position.
            double v = Math.sin(fRad + nRad) * 0.39558;
            v = Math.sin(fRad) * 0.082 + v;
            double mMinusF = mRad - fRad;
            v = Math.sin(mMinusF - nRad) * 0.03257 + v;
            double mPlusF = mRad + fRad;
            v = Math.sin(mPlusF + nRad) * 0.01092 + v;
            v = Math.sin(mMinusF) * 0.00666 + v;
            double mPlusFMinus2D = mPlusF - twoD;
            v = v - Math.sin(mPlusFMinus2D + nRad) * 0.00644;
            double fMinus2D = fRad - twoD;
            v = v - Math.sin(fMinus2D + nRad) * 0.00331 - Math.sin(fMinus2D) * 0.00304
                    - Math.sin(mMinusF - twoD - nRad) * 0.0024;
            v = Math.sin(mPlusF) * 0.00226 + v - Math.sin(mPlusFMinus2D) * 0.00108 - Math.sin(fRad - nRad) * 0.00079;
            v = Math.sin(fRad + twoD + nRad) * 0.00078 + v;

            double u = 1.0 - Math.cos(mRad) * 0.10828;
            double mMinus2D = mRad - twoD;
            u = u - Math.cos(mMinus2D) * 0.0188 - Math.cos(twoD) * 0.01479;
            double twoM = mRad * 2.0;
            double twoMMinus2D = twoM - twoD;
            u = Math.cos(twoMMinus2D) * 0.00181 + u - Math.cos(twoM) * 0.00147 - Math.cos(twoD - gRad) * 0.00105;
            double mMinus2DPlusG = mMinus2D + gRad;
            u = u - Math.cos(mMinus2DPlusG) * 0.00075;

            double w = Math.sin(mRad) * 0.10478;
            double twoF = fRad * 2.0;
            double twoN = nRad * 2.0;
            w = w - Math.sin(twoF + twoN) * 0.04105 - Math.sin(mMinus2D) * 0.0213 - Math.sin(twoF + nRad) * 0.01779;
            w = Math.sin(nRad) * 0.01774 + w;
            w = Math.sin(twoD) * 0.00987 + w;
            double mMinus2F = mRad - twoF;
            w = (w - Math.sin(mMinus2F - twoN) * 0.00338 - Math.sin(gRad) * 0.00309 - Math.sin(twoF) * 0.0019
                    - Math.sin(mRad + nRad) * 0.00144 - Math.sin(mMinus2F - nRad) * 0.00144
                    - Math.sin(mRad + twoF + twoN) * 0.00113 - Math.sin(mMinus2DPlusG) * 0.00094
                    - Math.sin(twoMMinus2D) * 0.00092)
                    / Math.sqrt(u - v * v);

            // atan(w / sqrt(1 - w²)) equals asin(w) for |w| < 1, so right ascension is lRad plus
            // that angle.
            position[0] = Math.atan(w / Math.sqrt(1.0 - w * w)) + lRad;
            double s = v / Math.sqrt(u);
            // Likewise asin(s), with s = v / sqrt(u).
            position[1] = Math.atan(s / Math.sqrt(1.0 - s * s));
            position[2] = Math.sqrt(u) * 60.40974;
            // position is overwritten on the next pass, so each sample is copied into its own row.
            positions[i][0] = position[0];
            positions[i][1] = position[1];
            positions[i][2] = position[2];
            t += 0.5;
        }

        // Right ascension is unwrapped so the samples increase across the 2π wrap. Otherwise
        // interpolation would sweep back through almost a full circle.
        if (positions[1][0] <= positions[0][0]) {
            positions[1][0] = positions[1][0] + Math.PI * 2;
        }
        if (positions[2][0] <= positions[1][0]) {
            positions[2][0] = positions[2][0] + Math.PI * 2;
        }

        // Seeds the start values for hour 0 from the first sample.
        ra[0] = positions[0][0];
        dec[0] = positions[0][1];
        // Reset so that results from an earlier call on this instance are not reported again.
        foundRise = foundSet = false;

        // Each hour reuses the previous hour's end values as its start values.
        for (int i = 0; i < 24; ++i) {
            // Fraction of the day at the end of this hour
            double frac = (i + 1) / 24.0;

            // Quadratic interpolation between the three positions
            double a2 = positions[1][0] - positions[0][0];
            // b2 is the second difference of the three samples, the curvature term of the
            // quadratic.
            double b2 = positions[2][0] - positions[1][0] - a2;
            // Quadratic through the samples at frac 0, 0.5 and 1. At frac 0.5 it returns
            // positions[1] exactly, and at 1 positions[2].
            ra[2] = (b2 * (frac * 2 - 1) + a2 * 2) * frac + positions[0][0];

            double a3 = positions[1][1] - positions[0][1];
            double b3 = positions[2][1] - positions[1][1] - a3;
            dec[2] = (b3 * (frac * 2 - 1) + a3 * 2) * frac + positions[0][1];
            double distance = positions[1][2];

            // The same unwrap for the interpolated end value.
            if (ra[2] < ra[0]) {
                ra[2] = ra[2] + Math.PI * 2;
            }

            // Hour angles at the start, middle and end of the hour
            double hourStep = i * 0.26251616834300473;
            // h[0], h[1] and h[2] are the hour angles at the start, middle and end of the hour;
            // h[2] is one hourStep later and takes the interpolated right ascension.
            double h[] = new double[3];
            h[0] = siderealRad - ra[0] + hourStep;
            h[2] = siderealRad - ra[2] + hourStep + 0.26251616834300473;
            h[1] = (h[0] + h[2]) / 2.0;

            // The midpoint declination is only needed if a crossing is found.
            dec[1] = (dec[2] + dec[0]) / 2.0;
            // The latitude in radians; its sine and cosine enter every altitude value.
            double dfrad = lat * 0.017453292519943295;
            double sdf = Math.sin(dfrad); double cdf = Math.cos(dfrad);
            // The distance term at midday sets the threshold, so alt is zero at the horizon as
            // defined here.
            double horizon = Math.cos((90.567 - 41.685 / distance) * 0.017453292519943295);

            // Calculate alt[0]
            if (i <= 0) {
                alt[0] = ( sdf * Math.sin(dec[0])) + (cdf * Math.cos(dec[0]) * Math.cos(h[0])) - horizon;
            }

            // Calculate alt[2]
            alt[2] = (sdf * Math.sin(dec[2])) + (cdf * Math.cos(dec[2]) * Math.cos(h[2])) - horizon;

            // An event happens within this hour only when the signs differ
            int sign0 = (alt[0] > 0) ? 1 : (alt[0] < 0) ? -1 : 0;
            int sign2 = (alt[2] >  0) ? 1 : (alt[2] < 0) ? -1 : 0;

            // A sign change, including to or from exactly zero, marks a crossing within this hour.
            if ( sign0 != sign2 ) {
                // Computed only here, since the midpoint altitude is needed only to fit the
                // quadratic.
                alt[1] = (sdf * Math.sin(dec[1])) + (cdf * Math.cos(dec[1]) * Math.cos(h[1])) - horizon;

                // Derive interpolation coefficients for quadratic interpolation
                double a1 = 2.0 * alt[2] - 4.0 * alt[1] + (2.0 * alt[0]);
                double b1 = (4.0 * alt[1]) - (3.0 * alt[0]) - alt[2];
                // The discriminant of that quadratic.
                double temp = b1 * b1 - (4.0 * alt[0] * a1);

                // A negative discriminant leaves no crossing recorded for this hour.
                if (!(temp < 0)) {
                    temp = Math.sqrt(temp);
					double output = (-b1 + temp) / (a1 * 2.0);
					// The root inside [0,1] is preferred; the other root is used unchecked.
					if (output > 1 || output < 0)
						output = (-b1 - temp) / (a1 * 2);

					// Translate output fraction into hours and minutes
					double hours = i + output + 0.0 / 60.0;
					// For example, hour 5 with output 0.25 gives 5 h 15 min.
					double hrs = Math.floor(hours);
					// Floor, not rounding: 5.999 hours gives 5 h 59 min.
					double mins = Math.floor((hours - hrs) * 60.0);

					// Azimuth at the crossing; the result is not used
					double hz = (h[2] - h[0]) * output + h[0];
					Math.atan2(-Math.cos(dec[1]) * Math.sin(hz),
							Math.sin(dec[1]) * cdf - Math.cos(hz) * (Math.cos(dec[1]) * sdf));

					// Below to above is a rise and above to below a set. A later crossing of the
					// same kind overwrites an earlier one.
					if (alt[0] < 0.0 && alt[2] > 0.0) {
						riseTime[0] = hrs;
						riseTime[1] = mins;
						foundRise = true;
					}

					if (alt[0] > 0.0 && alt[2] < 0.0 ) {
						setTime[0] = hrs;
						setTime[1] = mins;
						foundSet = true;
					}
                }
            }

            // Carries the hour's end values forward as the next hour's start values.
            alt[0] = alt[2]; ra[0] = ra[2]; dec[0] = dec[2];
        }

        // The arrays are double, so minutes divide fractionally: 6 h 30 min with 1 h DST gives
        // 7.5.
        float riseHour = (float) (riseTime[0] + riseTime[1] / 60) + tz_dst_adjust;
        float setHour = (float) (setTime[0] + setTime[1] / 60) + tz_dst_adjust;

        // Fall back to the neighbouring day when no event was found today
        if (foundRise == false && useNeighbourDays) {
            // cal is shifted and restored, and a fresh instance leaves this object's arrays
            // untouched.
            cal.add(Calendar.DATE, -1);
            // If the previous day has no rise either, its fresh instance still holds zeros, so the
            // result is only that day's DST adjustment.
            riseHour  = new MoonCalc().computeRiseSet(cal, lat, lon, false).riseTime;
            cal.add(Calendar.DATE, 1);
        }
        if (foundSet == false && useNeighbourDays) {
            cal.add(Calendar.DATE, 1);
            // The same as above for the set, taken from the following day.
            setHour   = new MoonCalc().computeRiseSet(cal, lat, lon, false).setTime;
            cal.add(Calendar.DATE, -1);
        }


        // The returned hours include DST and any neighbouring-day fallback.
        return new TwilightTimes(riseHour, setHour);
    }

}
