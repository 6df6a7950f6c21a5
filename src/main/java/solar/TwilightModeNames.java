/*
 * Maps twilight mode numbers 1 to 12 to fixed labels, which findMode uses in its error message.
 */
package solar;

public final class TwilightModeNames {
	public static String modeName(int modeNumber) {
		if (modeNumber == 1) {
			return "UNDEFINED";
		}
		if (modeNumber == 2) {
			return "RED_START";
		}
		if (modeNumber == 3) {
			return "OFFICIAL_0";
		}
		if (modeNumber == 4) {
			return "RED_END";
		}
		if (modeNumber == 5) {
			return "CIVIL_6";
		}
		if (modeNumber == 6) {
			return "NAUTICAL_12";
		}
		if (modeNumber == 7) {
			return "ASTRONOMICAL_18";
		}
		if (modeNumber == 8) {
			return "BLUE_4";
		}
		if (modeNumber == 9) {
			return "BLUE_8";
		}
		if (modeNumber == 10) {
			return "NIGHT_HUNTING_BAN";
		}
		if (modeNumber == 11) {
			return "GOLDEN_M6";
		}
		if (modeNumber == 12) {
			return "GOLDEN_P6";
		}
		// Any other number returns the four-letter text "null", not a null reference.
		return "null";
	}
}
