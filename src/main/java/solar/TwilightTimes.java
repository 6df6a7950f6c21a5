package solar;

import app.clock4.ClockSettings;

/**
 * Holds rise and set hours for one twilight mode. Only the instance built by the no-argument
 * constructor owns the per-mode entries and the solstice times.
 */
public final class TwilightTimes {
	public boolean noSet;
	public int mode = 1;
	public boolean noRise;
	public float riseTime;
	public float setTime;
	public TwilightTimes[] modes;
	public TwilightTimes summerTimes;
	public TwilightTimes winterTimes;
	public SunCalculator sunCalc = new SunCalculator();

	/**
	 * Returns the hour halfway between rise and set. Beyond 65 degrees of settings latitude, it
	 * recomputes with the clock latitude clamped to 65. A separate SunCalculator is used, so the
	 * shared one keeps its state.
	 */
	public final float midpoint(LocalClock clock, ClockSettings settings) {

		double rise;
		double set;

		if (settings.latitude > 65 || settings.latitude < -65) {

			// the clock's latitude is limited to +/-65 degrees for this calculation
			float latitude = clock.latitude;

			if (latitude > 65) {
				latitude = 65;
			}

			if (latitude < -65) {
				latitude = -65;
			}

			SunCalculator sunCalc = new SunCalculator();
			sunCalc.configure(latitude, clock.longitude, clock.dayOfYear);
			sunCalc.setZenith(3); // OFFICIAL_0
			rise = sunCalc.riseHour(clock.utcOffsetHours);
			set = sunCalc.setHour(clock.utcOffsetHours);
		} else {
			rise = riseTime;
			set = setTime;
		}

		// A set hour past midnight moves to the next day. For example, rise 22 and set 2 become 22
		// and 26, giving midpoint 24, which is not wrapped to 0.
		if (set < rise) {
			set += 24;
		}
		return (float) (rise + set) / 2;
	}

	/**
	 * Only valid on the instance with a built modes array, because entries made by the int
	 * constructor have modes null. An unlisted mode throws.
	 */
	public final TwilightTimes findMode(int mode) {
		for (int i = 0; i < modes.length; ++i) {
			TwilightTimes tt = modes[i];
			if (tt.mode == mode) {
				return tt;
			}
		}

		throw new RuntimeException("unknown mode "
				+ TwilightModeNames.modeName(mode));
	}

	public final void compute(LocalClock clock) {
		sunCalc.configure(clock.latitude, clock.longitude, clock.dayOfYear);

		float utcOffsetHours = clock.utcOffsetHours;

		for (int i = 0; i < modes.length; ++i) {
			TwilightTimes tt = modes[i];
			sunCalc.setZenith(tt.mode);
			tt.riseTime = ((float) sunCalc.riseHour(utcOffsetHours));
			tt.setTime = ((float) sunCalc.setHour(utcOffsetHours));
			tt.noRise = sunCalc.neverRises;
			tt.noSet = sunCalc.neverSets;
		}

		TwilightTimes golden1 = findMode(11); // GOLDEN_M6
		TwilightTimes golden2 = findMode(12); // GOLDEN_P6
		// Reorders into two intervals. Golden1 becomes the morning span from the sun 6 degrees
		// below the horizon to 6 above, and golden2 becomes the evening span the other way. This
		// is skipped when golden1 has no rise. A sun that stays above 6 degrees has no golden
		// hour; one that sets below 6 but never sinks to -6 has a single span through the night.
		if (golden1.noSet) {
			golden1.noRise = true;
			golden2.noRise = true;
		} else if (!golden1.noRise && golden2.noSet) {
			float nightStart = golden1.setTime;
			golden1.setTime = golden1.riseTime;
			golden1.riseTime = nightStart;
			golden2.noRise = true;
		} else if (!golden1.noRise) {
			float gold1Rise = golden2.riseTime;
			float gold1Set = golden1.riseTime;
			float gold2Rise = golden1.setTime;
			float gold2Set = golden2.setTime;

			golden1.riseTime = gold1Rise;
			golden1.setTime = gold1Set;
			golden2.riseTime = gold2Rise;
			golden2.setTime = gold2Set;

			golden1.noSet = golden1.noRise = false;
			golden2.noSet = golden2.noRise = false;
		}

		TwilightTimes blue1 = findMode(8); // BLUE_4
		TwilightTimes blue2 = findMode(9); // BLUE_8

		// The sun never sinks to either blue depth, so neither blue interval occurs. If it sinks
		// below 4 degrees but never to 8, blue1 is a single span through the night.
		if (blue1.noSet && blue2.noSet) {
			blue1.noRise = true;
			blue2.noRise = true;
		} else if (!blue1.noRise && blue2.noSet) {
			float nightStart = blue1.setTime;
			blue1.setTime = blue1.riseTime;
			blue1.riseTime = nightStart;
			blue2.noRise = true;
		} else if (!blue1.noRise) {
			float blue1Rise = blue2.riseTime;
			float blue1Set = blue1.riseTime;

			float blue2Rise = blue1.setTime;
			float blue2Set = blue2.setTime;

			blue1.riseTime = blue1Rise;
			blue1.setTime = blue1Set;
			blue2.riseTime = blue2Rise;
			blue2.setTime = blue2Set;

			blue1.noSet = blue1.noRise = false;
			blue2.noSet = blue2.noRise = false;
		}

		// Days 172 and 356 lie near the June and December solstices. The zenith is set once and
		// reused for winter.
		sunCalc.configure(clock.latitude, clock.longitude, 172);
		sunCalc.setZenith(3); // OFFICIAL_0
		summerTimes.riseTime = ((float) sunCalc.riseHour(utcOffsetHours));
		summerTimes.setTime = ((float) sunCalc.setHour(utcOffsetHours));
		summerTimes.noRise = sunCalc.neverRises;
		summerTimes.noSet = sunCalc.neverSets;

		sunCalc.configure(clock.latitude, clock.longitude, 356);
		winterTimes.riseTime = ((float) sunCalc.riseHour(utcOffsetHours));
		winterTimes.setTime = ((float) sunCalc.setHour(utcOffsetHours));
		winterTimes.noRise = sunCalc.neverRises;
		winterTimes.noSet = sunCalc.neverSets;

		TwilightTimes officialTimes = findMode(3); // OFFICIAL_0
		TwilightTimes nightBanTimes = findMode(10); // NIGHT_HUNTING_BAN
		// The ban window runs from 1.5 h after official set to 1.5 h before official rise, stored
		// swapped. Rise 6.0 and set 20.0 give set 4.5 and rise 21.5, not wrapped into 0 to 24.
		nightBanTimes.setTime = (float) (officialTimes.riseTime - 1.5D);
		nightBanTimes.riseTime = (float) (officialTimes.setTime + 1.5D);
		nightBanTimes.noRise = officialTimes.noRise;
		nightBanTimes.noSet = officialTimes.noSet;
	}

	@Override
	public final String toString() {
		return "rise/set = " + riseTime + " / " + setTime + " " + noRise
		    + " / " + noSet;
	}

	/**
	 * Entries use the int constructor, which builds no modes of its own, so construction does not
	 * recurse.
	 */
	public TwilightTimes() {
		// one entry per mode from RED_START (2) to GOLDEN_P6 (12), see TwilightModeNames
		modes = new TwilightTimes[] { new TwilightTimes(2),
		    new TwilightTimes(3), new TwilightTimes(4),
		    new TwilightTimes(5), new TwilightTimes(6),
		    new TwilightTimes(7), new TwilightTimes(8),
		    new TwilightTimes(9), new TwilightTimes(10),
		    new TwilightTimes(11), new TwilightTimes(12), };
		summerTimes = new TwilightTimes(3);
		winterTimes = new TwilightTimes(3);
	}

	public TwilightTimes(int mode) {
		this.mode = mode;
	}

	public TwilightTimes(float rise, float set) {
		riseTime = rise;
		setTime = set;
	}
}
