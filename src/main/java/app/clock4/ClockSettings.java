/*
 * Holds the clock's display settings and location as public fields, mirrored from an Android
 * SharedPreferences store named after a prefix, so each prefix keeps its own store. Construction
 * runs initPrefs. In night mode it seeds an empty store from a bundled preset; otherwise it calls
 * loadPrefs. loadPrefs copies the stored values into the fields, takes the location from a parent
 * instance, the device time zone or the store, and then recomputes twilightTimes. Setters such as
 * setCheckbox, saveLocation and setSecondPeriodMillis change a field and write its key back.
 * exportToString and importPreferences turn the store into key = value text and back, and the
 * is...Visible methods combine flags into what the dial shows.
 */
package app.clock4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;

import ch.zennelin.sunday.SundayWidget1;
import ch.zennelin.twinclock.R;

import base.AppCompatBaseActivity;
import solar.LocalClock;
import solar.TwilightTimes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Construction already opens and loads the store, so a new instance is ready to read; the static
 * colorMap and sharedInstance are shared by all instances.
 */
public final class ClockSettings
{
	/** Recomputed after the settings are loaded or the location changes.
	 */
	public final TwilightTimes twilightTimes = new TwilightTimes();
	// color settings by view id, with preference key and default color
	public static Hashtable colorMap;

	public static ClockSettings defaultInstance;
	/**
	 * Created lazily by getInstance with an empty prefix, so it reads the store named "settings";
	 * saveLocation reloads it after a location change.
	 */
	public static ClockSettings sharedInstance;

	/**
	 * Returns the one shared instance and builds it on the first call. The empty widget name
	 * argument makes loadPrefs read widgetName from the store, with "" as its default.
	 */
	public static ClockSettings getInstance(final Context context)
	{
		if (null == sharedInstance)
		{
			// The widgets share this store, so it also holds their display name ("" when unset).
			sharedInstance = new ClockSettings(context, "", null, "");
			// initialized is false when the store lacks the initialized flag or the city key. The
			// time zone lookup then sets the location fields in memory only, because
			// detectCityFromZone writes nothing to the store.
			if (!sharedInstance.initialized)
				detectCityFromZone(context, sharedInstance);
		}
		return sharedInstance;
	}

	
	/** get the clock settings for the given AppWidget type.
	 * @param type widget type; all types share the same settings
	 * @return clock settings associated to the type
	 */
	public static ClockSettings getForType(final Context context, final int type)
	{
		switch (type)
		{
			case 1:
				return getInstance(context);
			case 2:
				return getInstance(context);
			case 3:
				return getInstance(context);
			
			default:
				return getInstance(context);
		}
	}
	
	/** Detect the city by TimeZone. Mutates settings!
	 */
	public static boolean detectCityFromZone(final Context context, final ClockSettings settings) 
	{
		boolean ok = false;
		CityDatabase cityDB = CityDatabase.getInstance(context);
		try {
			// Set before the lookup, so the time zone changes to the device default even when no
			// city matches.
			settings.timeZone = TimeZone.getDefault();

			City city = null;

			// For example "Europe/Zurich" splits into 2 parts and "America/Argentina/Catamarca"
			// into 3.
			String[] zoneSplit = settings.timeZone.getID().split("/");

			if (zoneSplit.length == 2) {
				String cityName = zoneSplit[1]; // "Berlin";
				city = cityDB.findCity(cityName);
				if (city == null) {
					// Retries with underscores turned into spaces, so "America/New_York" is looked
					// up first as "New_York" and then as "New York".
					city = cityDB.findCity(cityName.replace('_', ' '));
				}
			} else if (zoneSplit.length == 3) {
				String cityName = zoneSplit[2]; // e.g. "Catamarca" of "America/Argentina/Catamarca"
				city = cityDB.findCity(cityName);
				if (city == null) {
					city = cityDB.findCity(cityName.replace('_', ' '));
				}
			}

			// A match sets only the three location fields; altitude is not touched, and the city
			// text is the database label rather than the zone part.
			if (city != null) {
				settings.latitude = city.latitude;
				settings.longitude = city.longitude;
				settings.city = city.getLabel();
				ok = true;
			}
		} catch (Exception e) {
			// Any failure during the lookup is printed and the method returns false; by then
			// timeZone may already have been changed.
			e.printStackTrace();
		}

		return ok;
	}
	
	/**
	 * True if any of the four hemisphere background flags is set; the Rahukalam, Wadokei, Chinese
	 * zodiac, Christian prayer and Zmanim predicates below hide those displays while it holds.
	 */
	public final boolean hasBackgroundImage() {
		return showNorthernHemisphere || showNorthernHemisphereUN || showNorthernHemisphereNS || showSouthernHemisphere;
	}

	/**
	 * loadPrefs fills the location fields from the parent settings, the time zone lookup or the
	 * store; saveLocation writes them back under "latitude" and "longitude".
	 */
	public float latitude;
	public float longitude;
	/** Height of the location above sea level in metres; sea level unless set. */
	public float altitude;
	public String city;
	public boolean showSecondHand;
	public boolean lockSunTop;
	public boolean showAnalemma;
	public boolean showHints;
	public boolean showCountdown;
	public boolean showMuslimFasting;
	public boolean show24HourDial;
	public boolean showAMPM;
	public boolean showTarifaDeLaLuz;
	public boolean showMinutes;
	public boolean showNoonOnTop;
	public boolean showNightOnTop;
	public boolean showQuarterOnHorz24;
	public boolean showMinuteMarkerOnHorz24;
	public boolean showEqtHand;
	public boolean showHourHand;
	public boolean showMinuteHand;
	public boolean showDauphine;
	public boolean showZero;
	public boolean showZmanim;
	public boolean darkTheme = false;
	public boolean showDarkThemeGray;
	public boolean showWhiteDial;
	public boolean showNightHuntingBan;
	public boolean fillBackground;
	public boolean useClockBackgroundImage;
	public boolean drawText;
	/**
	 * Read by loadPrefs from the key "secondPeriodeMillis", with 1000 as the default;
	 * setSecondPeriodMillis writes the same key, so both spellings must stay equal.
	 */
	public int secondPeriodMillis;
	/**
	 * Prefix of the store file name. An empty prefix, or one starting with "preset" or
	 * "wallpaper", also makes the second hand default to shown.
	 */
	public final String prefix;
	/**
	 * Default for widgetName when the store has none; null leaves widgetName untouched by
	 * loadPrefs.
	 */
	public final String widgetNameArg;
	/**
	 * May be null; loadPrefs copies its location only while this store is not initialized.
	 */
	public final ClockSettings parentSettings;
	/**
	 * True once the store holds both the initialized flag and a city; saveLocation sets both.
	 */
	public boolean initialized;
	public Resources resources;
	public String widgetName;
	public boolean showHorizon;
	public boolean showMoonHorizon;
	public boolean showMoonCulmination;
	public boolean showAstronomicalTwilight;
	public boolean showNauticalTwilight;
	public boolean showCivilTwilight;
	public boolean useCompassSensor;
	public boolean showCompassRefLocation;
	public String compassRefCityName;
	public boolean showCivilTwilight12h;
	/**
	 * The constructor sets both defaults to true; loadPrefs uses them when fillBackground or
	 * drawText is not stored.
	 */
	public final boolean defaultFillBackground;
	public final boolean defaultDrawText;
	public boolean showSolartime;
	public boolean transparentDial;
	public boolean showLostTime;
	public int prayTimeMethod;
	public boolean showCandleLightning;
	public boolean showGoldenHour;
	public boolean showByzantineTime;
	public boolean showSunSphere;
	public boolean showBlueHour;
	public boolean showArabHourNames;	
	public boolean showRahukalam;
	public boolean showWadokei;
	public boolean showChineseZodiac;
	public boolean showChineseZodiacTranslated;
	public boolean showChristianPrayer;
	/**
	 * The store keys differ from the field names: northern is "showBackgroundImage", southern
	 * "showBackgroundImage2", UN "showBackgroundImageUN" and NS "showBackgroundImageNS". loadPrefs
	 * and setCheckbox must use the same keys.
	 */
	public boolean showNorthernHemisphere, showSouthernHemisphere, showNorthernHemisphereUN, showNorthernHemisphereNS;
	public boolean showUTC;
	public boolean showPrayTimes;
	public boolean showPrayTimesMarker;
	public boolean drawBezel;
	/** Dial ring drawn even without the white dial. */
	public boolean showDialRing;
	/** No background rectangles behind the info text. */
	public boolean hideInfoBackground;

	/**
	 * Set by loadPrefs, by the time zone lookup or by saveLocation, which stores its ID under
	 * "timezone".
	 */
	public TimeZone timeZone;

	/**
	 * Reads the store directly, so the result reflects stored values even where a field has not
	 * been reloaded.
	 */
	public final boolean getBooleanPref(final String key, final boolean defaultV)
	{
		return prefs.getBoolean(key, defaultV);
	}
	
	public final int getIntPref(final String key, final int defaultV)
	{
		return prefs.getInt(key, defaultV);
	}
	
	/**
	 * Save the given int value
	 */
	public final void putIntPref(final String key, final int value)
	{
		// Only the store is written. A key that loadPrefs copies into a field, such as
		// "prayTimeMethod", reaches the field only on the next loadPrefs.
		SharedPreferences.Editor ed = prefs.edit();
		ed.putInt(key, value);
		ed.apply();
	}
	
	/** return true if preference store contains given key
	 */
	 public final boolean containsKey(final String key)
	 {
		 return prefs.contains(key);
	 }

	/** return the stored color of the given view id, or its default color
	 */
	public final int getColor(final int resourceID)
	{
		// colorMap is keyed by the view id; each entry carries the preference key as label and the
		// default color as code.
		final RegisteredString colorEntry = (RegisteredString) colorMap.get(resourceID);
		if (null == colorEntry)
		{
			System.err.println("Missing color value in colorMap");
			// An id without an entry logs an error and gets this fixed fallback color instead of
			// throwing.
			return 0xFF123456;
		}
		return prefs.getInt(colorEntry.label, colorEntry.code);
	}

	/**
	 * Updates the field and the store together, so the new period takes effect in this instance
	 * without a reload.
	 */
	public final void setSecondPeriodMillis(final int millis)
	{
		this.secondPeriodMillis = millis;
		SharedPreferences.Editor ed = prefs.edit();
		ed.putInt("secondPeriodeMillis", secondPeriodMillis);
		ed.apply();
	}

	public String dayMotto = "";
	/**
	 * Null until initPrefs runs, which the constructor does last; every getter and setter here
	 * reads or writes through it.
	 */
	public SharedPreferences prefs;

	/**
	 * Fields read while loading are set before initPrefs. nightMode decides the preset import and
	 * the darkTheme default, and loadPrefs reads prefix, parentSettings, the two defaults and
	 * widgetNameArg, so initPrefs must stay the last call.
	 */
	public ClockSettings(final Context context, final String prefix, final ClockSettings parentSettings, final String widgetNameArg) 
	{
		nightMode = Configuration.UI_MODE_NIGHT_YES == (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
		// colorMap is static, so only the first instance builds these entries and all later ones
		// share them.
		if (null == colorMap)
		{
			colorMap = new Hashtable();
			new RegisteredString(colorMap, R.id.zsu_concho_col1, "zsu_concho_col1", 0xFFE5273B);
			new RegisteredString(colorMap, R.id.zsu_concho_col3, "zsu_concho_col3", 0x77FFFFFF);
			new RegisteredString(colorMap, R.id.zsu_number_col1, "zsu_number_col1", 0xFFFFF7DE);
			new RegisteredString(colorMap, R.id.zsu_number_col2, "zsu_number_col2", 0x1D040404);
			new RegisteredString(colorMap, R.id.zsu_number_col3, "zsu_number_col3", 0x47FFFFFF);
			new RegisteredString(colorMap, R.id.zsu_hhand_col1, "zsu_hhand_col1", 0xFFDFD937);
			new RegisteredString(colorMap, R.id.zsu_dial_col, "zsu_dial_col", 0x18000000);
			new RegisteredString(colorMap, R.id.zsu_concho_col1, "zsu_concho_col1", 0xFFE5273B);
			new RegisteredString(colorMap, R.id.zsu_concho_col2, "zsu_concho_col2", 0xFF0060AA);
			new RegisteredString(colorMap, R.id.zsu_hhand_col2, "zsu_hhand_col2", 0xFFE5B300);
			new RegisteredString(colorMap, R.id.zsu_hhand_col3, "zsu_hhand_col3", 0xff000000);
			new RegisteredString(colorMap, R.id.zsu_mechanics_col, "zsu_mechanics_col", 0xff808080);
			new RegisteredString(colorMap, R.id.zsu_marker_col1, "zsu_marker_col1", 0xFFE5B300);
			new RegisteredString(colorMap, R.id.zsu_marker_col2, "zsu_marker_col2", 0xFFE5B300);
			new RegisteredString(colorMap, R.id.zsu_marker_col3, "zsu_marker_col3", 0x80808080);
			
			
			new RegisteredString(colorMap, R.id.hemisphere_un_col1, "hemisphere_un_col1", 0xFF428FDF);
			new RegisteredString(colorMap, R.id.hemisphere_un_col2, "hemisphere_un_col2", 0xffffffff);

			new RegisteredString(colorMap, R.id.eqt_col1, "eqt_col1", 0xFFFF1F00);
			new RegisteredString(colorMap, R.id.eqt_col2, "eqt_col2", 0xFFFFC107);
			new RegisteredString(colorMap, R.id.utc_col1, "utc_col1", 0xFF000000);
			new RegisteredString(colorMap, R.id.utc_col2, "utct_col2", 0xFFFFFFFF);

			new RegisteredString(colorMap, R.id.fb_border_col, "fb_border_col", 0xfffffe3b);
		}

		// The app background color entry is created again on every construction, because its
		// default depends on this instance's night mode: black at night, a light color otherwise.
		final int fColor = (nightMode) ? 0XFF000000 : 0XFFE8F3FF;
		new RegisteredString(colorMap, R.id.zsu_app_bg_col, "zsu_app_bg_col", fColor);

		resources = context.getResources();

		this.prefix = prefix;
		this.parentSettings = parentSettings;
		defaultFillBackground = true;
		defaultDrawText = true;
		this.widgetNameArg = widgetNameArg;
		initPrefs(context);
	}

	/**
	 * Reads the stored choice with false as the default, unlike darkTheme, which loadPrefs
	 * defaults to nightMode.
	 */
	public final boolean isDarkThemeStored() {
		return prefs.getBoolean("showDarkTheme", false);
	}

	/** true if the system is in night mode
	 */
	public final boolean isNightMode()
	{
		return nightMode;
	}
	
	/**
	 * Captured once from the configuration in the constructor; nothing else in this class updates
	 * it.
	 */
	public boolean nightMode;

	/**
	 * Loads all settings from the preferences.
	 */
	public final void loadPrefs(final Context context)
	{
		final CityDatabase cityDB = CityDatabase.getInstance(context);

		// A stored initialized flag without a city counts as uninitialized, so a store whose city
		// key was removed gets a location again.
		initialized = prefs.getBoolean("initialized", false);
		if (initialized) {
			if (!prefs.contains("city")) {
				initialized = false;
			}
		}

		// With a parent, an uninitialized store takes the parent's location; an initialized store,
		// or one without a parent, goes to the else branch.
		if (!initialized && null != parentSettings) {
			// clock defaults to the same location as the parent settings:
			this.latitude = parentSettings.latitude;
			this.longitude = parentSettings.longitude;
			this.city = parentSettings.city;
			this.timeZone = parentSettings.timeZone;
		} else {
			// stored location, or else the one detected from the time zone
			boolean haveCity = prefs.contains("city");
			boolean detected = false;
			// The time zone lookup runs only when no city is stored; when it succeeds, the stored
			// values below are skipped.
			if (!haveCity) {
				detected = detectCityFromZone(context, this);
			}

			if (!detected) {
				// Each value falls back separately when its key is missing: the coordinates to
				// fixed defaults, the city to the unknown location text.
				this.latitude = prefs.getFloat("latitude", (float) 47.486); // Basel latitude			
				this.longitude = prefs.getFloat("longitude", (float) 7.620); // Basel longitude
				this.city = prefs.getString("city", context.getResources().getString(R.string.msg_unknwon_location));

				TimeZone tempTZ = TimeZone.getDefault();

				// Uses the Calendar's zone when the default is null, then prefers the stored
				// "timezone" ID; TimeZone.getTimeZone returns GMT for an ID it does not know.
				if (null == tempTZ) {
					tempTZ = Calendar.getInstance().getTimeZone();
				}
				this.timeZone = TimeZone.getTimeZone(prefs.getString("timezone", tempTZ.getID()));
			}
		}
		
		// Only the language code is checked, so both en_US and en_GB make showAMPM default to
		// true.
		boolean isEnglishLanguage = Locale.getDefault().getLanguage().equals("en");
		
		
		// For example, an empty prefix or "preset1" gives true and any other prefix gives false,
		// so only those stores show the second hand unless a choice was stored.
		boolean defaultShowSecondHand = (0 == prefix.length()) || prefix.startsWith("preset") || prefix.startsWith("wallpaper");

		this.useCompassSensor = prefs.getBoolean("useCompassSensor", true);
		this.showCompassRefLocation = prefs.getBoolean("showCompassRefLocation", false);
		this.compassRefCityName = prefs.getString("compassRefCityName", "");

		this.prayTimeMethod = prefs.getInt("prayTimeMethod", 4);
		this.showPrayTimes = prefs.getBoolean("showPrayTimes", false);
		this.showPrayTimesMarker = prefs.getBoolean("showPrayTimesMarker", false);
		this.showCandleLightning = prefs.getBoolean("showCandleLightning", false);
		
		this.showLostTime = prefs.getBoolean("showLostTime", false);
		this.showByzantineTime = prefs.getBoolean("showByzantineTime", false);
		this.showRahukalam = prefs.getBoolean("showRahukalam", false);
		this.showWadokei = prefs.getBoolean("showWadokei", false);
		this.showChineseZodiac = prefs.getBoolean("showChineseZodiac", false);
		this.showChineseZodiacTranslated = prefs.getBoolean("showChineseZodiacTranslated", false);
		this.showChristianPrayer = prefs.getBoolean("showChristianPrayer", false);
		this.showTarifaDeLaLuz = prefs.getBoolean("showTarifaDeLaLuz", false);
		this.showArabHourNames = prefs.getBoolean("showArabHourNames", false);

		this.showSunSphere = prefs.getBoolean("showSunSphere", false);
		this.showGoldenHour = prefs.getBoolean("showGoldenHour", false); 
		this.showBlueHour = prefs.getBoolean("showBlueHour", false); 
		this.showNorthernHemisphere = prefs.getBoolean("showBackgroundImage", false); 
		this.showNorthernHemisphereUN = prefs.getBoolean("showBackgroundImageUN", false);
		this.showEqtHand = prefs.getBoolean("showEqtHand", false);
		this.showUTC = prefs.getBoolean("showUTC", false);
		this.showNorthernHemisphereNS = prefs.getBoolean("showBackgroundImageNS", false);
		this.showSouthernHemisphere = prefs.getBoolean("showBackgroundImage2", false);
		showHorizon = prefs.getBoolean("showHorizon", true);		
		showMoonHorizon = prefs.getBoolean("showMoonHorizon", false);		
		showMoonCulmination = prefs.getBoolean("showMoonCulmination", false);		

		this.showCivilTwilight12h = prefs.getBoolean("showCivilTwilight12h", false);
		this.showCivilTwilight = prefs.getBoolean("showCivilTwilight", true);
		this.showNauticalTwilight = prefs.getBoolean("showNauticalTwilight", false);
		this.showAstronomicalTwilight = prefs.getBoolean("showAstronomicalTwilight", false);
		prefs.getBoolean("showPoireHands", true);
		this.showHints = prefs.getBoolean("showHints", true);
		this.showCountdown = prefs.getBoolean("showCountdown", false);
		this.showSolartime = prefs.getBoolean("showSolartime", false);
		this.showMuslimFasting = prefs.getBoolean("showMuslimFasting", false);
		this.show24HourDial = prefs.getBoolean("show24HourDial", false);
		this.showAMPM = prefs.getBoolean("showAMPM", isEnglishLanguage);
		this.showMinutes = prefs.getBoolean("showMinutes", false);
		this.showNoonOnTop = prefs.getBoolean("showNoonOnTop", false);
		this.showNightOnTop = prefs.getBoolean("showNightOnTop", false);
		this.showQuarterOnHorz24 = prefs.getBoolean("showQuarterOnHorz24", true);
		this.showMinuteMarkerOnHorz24 = prefs.getBoolean("showMinuteMarkerOnHorz24", false);
		this.showHourHand = prefs.getBoolean("showHourHand", true);
		this.showMinuteHand = prefs.getBoolean("showMinuteHand", true);
		this.showZero = prefs.getBoolean("showZero", false);
		this.showZmanim = prefs.getBoolean("showZmanim", false);

		// With no stored choice, the dark theme follows the system night mode as it was at
		// construction.
		this.darkTheme = prefs.getBoolean("showDarkTheme", nightMode);
		this.showDarkThemeGray = prefs.getBoolean("showDarkThemeGray", false);

		this.showWhiteDial = prefs.getBoolean("showWhiteDial", true);
		this.showNightHuntingBan = prefs.getBoolean("showNightHuntingBan", false);
		this.showDauphine = prefs.getBoolean("showDauphine", false);
		
		this.fillBackground = prefs.getBoolean("fillBackground", defaultFillBackground);

		this.useClockBackgroundImage = prefs.getBoolean("useClockBackgroundImage", false);
		this.drawText = prefs.getBoolean("drawText", defaultDrawText);
		this.drawBezel = prefs.getBoolean("drawBezel", true);
		this.showDialRing = prefs.getBoolean("showDialRing", false);
		this.hideInfoBackground = prefs.getBoolean("hideInfoBackground", false);
		this.transparentDial = prefs.getBoolean("transparentDial", false);
		this.showSecondHand = prefs.getBoolean("showSecondHand", defaultShowSecondHand);
		this.lockSunTop = prefs.getBoolean("lockSunTop", false);
		this.showAnalemma = prefs.getBoolean("showAnalemma", false);
		
		this.secondPeriodMillis = prefs.getInt("secondPeriodeMillis", 1000);
		this.dayMotto = prefs.getString("dayMotto", "");

		// Only a non-null widgetNameArg loads widgetName; getInstance passes "", so the shared
		// instance gets the stored name or "".
		final String myWidgetName = this.widgetNameArg;
		if (null != myWidgetName) {
			this.widgetName = prefs.getString("widgetName", myWidgetName);
		}

		// recompute with the loaded settings:
		twilightTimes.compute(new LocalClock(this));
	}

	/**
	 * Opens the preferences; an empty store in night mode gets the dark preset,
	 * otherwise the stored settings are loaded.
	 */
	public final void initPrefs(final Context context)
	{
		// The file name is prefix + "settings", so each prefix has its own store.
		this.prefs = context.getSharedPreferences(this.prefix + "settings", Context.MODE_PRIVATE);

		// Only an empty store in night mode is seeded; an empty store in day mode gets plain
		// defaults through loadPrefs. importPreferences clears, writes and then runs loadPrefs
		// itself, so this path needs no separate load.
		if ((0 == prefs.getAll().size()) && this.nightMode)
		{

			try
			{

				AssetManager am = context.getAssets();
				// The preset is key = value text in the form importPreferences reads, taken from
				// the app's assets.
				InputStream is = am.open("prefs/preset_2.sunclock");

				BufferedReader reader = new BufferedReader(new InputStreamReader(is));

				StringBuilder out = new StringBuilder();

				String line;
				// readLine drops line endings, so each line is rejoined with "\n" to keep the line
				// structure Properties expects.
				while ((line = reader.readLine()) != null)
				{
					out.append(line);
					out.append("\n");
				}

				reader.close();

				// Properties keeps the last value of a repeated key, so this appended line sets
				// fillBackground to true whatever the preset says.
				final String imprt = out.toString() + "fillBackground = true\n";
				this.importPreferences(context, imprt);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
			loadPrefs(context);		
	}
	/**
	 * Stores the new location, reloads the shared settings and updates the widgets.
	 */
	public final void saveLocation(final AppCompatBaseActivity activity, final Float newLatitude, final Float newLongitude, final String newCity, final TimeZone newTimeZone) {
		// The Float arguments are unboxed here, so a null latitude or longitude throws
		// NullPointerException; newTimeZone must also be non-null for getID below.
		this.latitude = newLatitude;
		this.longitude = newLongitude;
		this.city = newCity;
		this.timeZone = newTimeZone;
		this.initialized = true;

		// Writes the five core keys that exportToString and clearPrefs leave alone, including
		// initialized, so loadPrefs takes this stored location next time.
		final SharedPreferences.Editor ed = prefs.edit();
		ed.putFloat("latitude", this.latitude);
		ed.putFloat("longitude", this.longitude);
		ed.putString("city", this.city);
		ed.putString("timezone", this.timeZone.getID());
		ed.putBoolean("initialized", true);
		ed.apply();

		// Recomputed after the fields change, because LocalClock is built from this instance's
		// location.
		this.twilightTimes.compute(new LocalClock(this));

		// The shared instance reloads its own store. When this is the shared instance, apply has
		// already updated the in-memory store, so the reload sees the new values.
		ClockSettings defaultSettings = ClockSettings.sharedInstance;
		if (null != defaultSettings)
		{
			defaultSettings.initPrefs(activity);
		}

		// Widgets are redrawn last, once the shared settings hold the new state.
		new SundayWidget1().updateAllWidgets(activity);
	}
	
	/**
	 * Writes the store as sorted "key = value" lines for importPreferences to read back. Strings
	 * are quoted, ints under keys containing "col" become "#" plus 8 hex digits, and other ints,
	 * booleans and floats use toString. For example 0x18000000 under "zsu_dial_col" gives
	 * "zsu_dial_col = #18000000", and -1 gives "#FFFFFFFF".
	 */
	public final String exportToString() {
		final Map<String, ?> prefMap = this.prefs.getAll();
		final Vector<String> prefVector = new Vector<>();
		for (Map.Entry<String, ?> prefEntry : prefMap.entrySet()) {
			if ((null != prefEntry) && (null != prefEntry.getKey())) {
				final String key = prefEntry.getKey();
				// The skipped keys are the ones clearPrefs keeps during an import, so importing
				// this text leaves the location, dark theme, background color, zoom, pan and clock
				// image settings as they were.
				if (key.equals("mapsZoom") || key.equals("zsu_app_bg_col") || key.equals("showDarkTheme")
					|| key.equals("cb_zoom_pan") || key.equals("zsu_zoom") || key.equals("zsu_pan_x")
					|| key.equals("zsu_pan_y") || key.equals("zsu_tpan_y") || key.equals("useClockBackgroundImage")
					|| isCoreKey(key)) {
					continue; // not exported
				}

				String keyValue = key + " = ";

				final Object valObj = prefEntry.getValue();
				if (valObj instanceof String) {
					final String stringVal = (String) valObj;
					keyValue = keyValue.concat("\"").concat(stringVal).concat("\"");
				} else if (valObj instanceof Integer) {
					final Integer intVal = (Integer) valObj;
					// color_picker_type contains "col" but holds a plain number, so it stays
					// decimal.
					if (key.contains("col") && !key.equals("color_picker_type")) {
						keyValue = keyValue.concat("#").concat(String.format("%08X", intVal));
					} else {
						final String numValue = intVal.toString();
						keyValue = keyValue.concat(numValue);
					}
				} else if (valObj instanceof Boolean) {
					final Boolean boolVal = (Boolean) valObj;
					keyValue = keyValue.concat(boolVal.toString());
				} else if (valObj instanceof Float) {
					final Float floatVal = (Float) valObj;
					keyValue = keyValue.concat(floatVal.toString());
				} else {
					// Other value types, such as string sets, become a line starting with "#";
					// Properties.load treats that line as a comment, so an import skips them.
					final Class clazz = valObj.getClass();
					final String uPref = "# ??? ".concat(clazz.getName()).concat(" ??? ").concat(key).concat(" = ");
					keyValue = uPref + valObj;
				}
				prefVector.addElement(keyValue);
			}
		}
		final String[] cc = new String[prefVector.size()];
		prefVector.copyInto(cc);
		// Sorting by line text gives a stable output order, which the map iteration does not.
		java.util.Arrays.sort(cc);
		
		final StringBuffer pBuf = new StringBuffer();
		// The header starts with "#", so Properties.load ignores it on import.
		pBuf.append("# TwinClock Preferences\n");

		for (String aCc : cc) {
			pBuf.append(aCc).append('\n');
		}
		return pBuf.toString();
	}
	
	/**
	 * These are the location keys that exportToString skips and clearPrefs keeps; saveLocation
	 * writes all five.
	 */
	public static boolean isCoreKey(final String key) {
		return key.equals("city") || key.equals("latitude") ||
			key.equals("longitude") || key.equals("timezone") ||
			key.equals("initialized");
	}

	/**
	 * Reads the text behind the uri; returns null if uri is null or reading fails.
	 */
	public static String readUriText(final Context context, final Uri uri) {
		if (null != uri) {
			try {
				// use the ContentResolver to open the file:
				InputStream inputStream = context.getContentResolver().openInputStream(uri);
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

				final StringBuilder out = new StringBuilder();

				String line;
				// readLine strips "\n" and "\r\n" alike, so the result uses "\n" line ends and
				// ends with one.
				while ((line = reader.readLine()) != null) {
					out.append(line + "\n");
				}
				inputStream.close();
				return out.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Removes all settings except location, dark theme and background color;
	 * the zoom, pan and clock background image settings only if clearView is set.
	 */
	public final void clearPrefs(final SharedPreferences.Editor editor, final boolean clearView) {
		final Map<String, ?> prefMap = this.prefs.getAll();

		for (Map.Entry<String, ?> prefEntry : prefMap.entrySet()) {
			if ((null != prefEntry) && (null != prefEntry.getKey())) {
				final String key = prefEntry.getKey();
				// && binds tighter than ||, so !clearView guards only the zoom, pan and clock
				// image keys; the background color, core and dark theme keys are kept in either
				// case.
				if (key.equals("zsu_app_bg_col") ||
					isCoreKey(key) ||
					key.equals("showDarkTheme") ||
					!clearView &&
					(key.equals("cb_zoom_pan") || key.equals("zsu_zoom") || key.equals("zsu_pan_x") ||
						key.equals("zsu_pan_y") || key.equals("zsu_tpan_y") ||
						key.equals("useClockBackgroundImage"))) {
					continue;
				}
				// Each removal is applied on the caller's editor at once, before the later puts of
				// an import go through the same editor.
				editor.remove(key).apply();
			}
		}
		// commit writes synchronously, so the removals are stored before the caller continues.
		editor.commit();
	}

	/**
	 * Set all the settings from file content or shared settings
	 */
	public final void importPreferences(final Context context, final String textData) throws IOException
	{
		final SharedPreferences.Editor editor = this.prefs.edit();

		// false keeps the zoom, pan and clock image keys, so an import does not reset them.
		clearPrefs(editor, false);

		final Properties imProperties = new Properties();
		final StringReader strReader = new StringReader(textData);

		// Properties.load skips "#" and "!" comment lines and blank lines, and keeps the last
		// value of a repeated key.
		imProperties.load(strReader);

		final Set<Map.Entry<Object, Object>> entrySet = imProperties.entrySet();
		for (Map.Entry<Object, Object> currentProperty : entrySet)
		{
			// Properties.load yields only String keys and values, so these casts hold.
			final String key = (String) currentProperty.getKey();
			final String value = (String) currentProperty.getValue();

			boolean valueHandled = false;
			if (value.startsWith("\"") && value.endsWith("\""))
			{
				// Strips only the outer quotes, so "\"abc\"" stores abc.
				final String text = value.substring(1, value.length() - 1);
				editor.putString(key, text);
				valueHandled = true;
			}
			else if (value.startsWith("#"))
			{
				final String num = value.substring(1);
				// Parsed as a long so 8-digit values above 7FFFFFFF fit before the cast:
				// "#FFFFFFFF" gives 4294967295 and then the int -1. A value that is not hex throws
				// NumberFormatException, which this method does not catch.
				final int col = (int) Long.parseLong(num, 16);
				editor.putInt(key, col);

				valueHandled = true;
			}
			else if (value.equals("true") || value.equals("false"))
			{
				boolean bool = value.equals("true");
				editor.putBoolean(key, bool);

				valueHandled = true;
			}
			// A decimal such as "47.5" fails here and prints the not-integer line, then the float
			// step below stores it, so that message alone does not mean the value was lost.
			if (!valueHandled)
			{
				try
				{ // number?
					int nr = Integer.parseInt(value);
					editor.putInt(key, nr);
					valueHandled = true;
				}
				catch (NumberFormatException nE)
				{
					System.err.println("Unknown paste data (not integer): " + key + " = " + value);
				}
			}
			if (!valueHandled)
			{
				try
				{ // number?
					Float flValue = Float.parseFloat(value);
					editor.putFloat(key, flValue);

					valueHandled = true;
				}
				catch (NumberFormatException nE)
				{
					// nop
				}
			}
			// Values of no known form are only logged; their keys stay as clearPrefs left them.
			if (!valueHandled)
				System.err.println("unknown paste data b: " + key + " = " + value);
		}
		// Written synchronously before loadPrefs copies the imported values into the fields and
		// recomputes twilightTimes.
		editor.commit();
		loadPrefs(context);
	}

	@SuppressLint("NonConstantResourceId")
	public final boolean isCheckboxChecked(final int resourceID)
	{
		switch (resourceID)
		{
			case R.id.cb_show_prayer_times:
				return this.showPrayTimes;
			case R.id.cb_show_prayer_times_marker:
				return this.showPrayTimesMarker;
			case R.id.cb_show_shabbat:
				return this.showCandleLightning;
			case R.id.cb_show_lost_time:
				return this.showLostTime;
			case R.id.cb_show_byzantine_time:
				return this.showByzantineTime;
			case R.id.cb_show_rahukalam:
				return this.showRahukalam;
			case R.id.cb_show_wadokei:
				return this.showWadokei;
			case R.id.cb_show_chinese_zodiac:
				return this.showChineseZodiac;
			case R.id.cb_show_chinese_zodiac_translated:
				return this.showChineseZodiacTranslated;
			case R.id.cb_show_christian_prayer:
				return this.showChristianPrayer;
			case R.id.cb_show_tarifa_dela_luz:
				return this.showTarifaDeLaLuz;
			case R.id.cb_show_arab_hour_names:
				return this.showArabHourNames;

			case R.id.cb_show_sun_sphere:
				return this.showSunSphere;
			case R.id.cb_show_golden_hour:
				return this.showGoldenHour;
			case R.id.cb_show_blue_hour:
				return this.showBlueHour;
			case R.id.cb_show_northern_hemisphere:
				return this.showNorthernHemisphere;
			case R.id.cb_show_northern_hemisphere_un:
				return this.showNorthernHemisphereUN;
			case R.id.cb_show_southern_hemisphere:
				return this.showSouthernHemisphere;
			case R.id.cb_show_northern_hemisphere_ns:
				return this.showNorthernHemisphereNS;
			case R.id.cb_show_eqt_hand:
				return this.showEqtHand;
			
			case R.id.cb_show_utc:
				return this.showUTC;
			case R.id.cb_show_horizon:
				return this.showHorizon;
			case R.id.cb_show_moon_horizon:
				return this.showMoonHorizon;
			case R.id.cb_show_moon_culmination:
				return this.showMoonCulmination;
			case R.id.cb_show_night_hunting_ban:
				return this.showNightHuntingBan;
			case R.id.cb_show_dauphine:
				return this.showDauphine;
			case R.id.cb_show_civil_twilight_12h:
				return this.showCivilTwilight12h;
			case R.id.cb_show_nautical_twilight:
				return this.showNauticalTwilight;
			case R.id.cb_show_astronomical_twilight:
				return this.showAstronomicalTwilight;
			case R.id.cb_show_civil_twilight:
				return this.showCivilTwilight;
			case R.id.cb_show_solartime:
				return this.showSolartime;
			case R.id.cb_show_hints:
				return this.showHints;
			case R.id.cb_show_countdown:
				return this.showCountdown;
			case R.id.cb_transp_dial:
				return this.transparentDial;
			case R.id.cb_show_muslim_fasting:
				return this.showMuslimFasting;
			case R.id.cb_show_24_hour:
				return this.show24HourDial;
			case R.id.cb_show_ampm_hour:
				return this.showAMPM;
			case R.id.cb_show_minutes:
				return this.showMinutes;
			case R.id.cb_show_noon_on_top:
				return this.showNoonOnTop;
			case R.id.cb_show_night_on_top:
				return this.showNightOnTop;
			case R.id.cb_show_quarter_on_horz24:
				return this.showQuarterOnHorz24;
			case R.id.cb_show_minute_marker_on_horz24:
				return this.showMinuteMarkerOnHorz24;
			case R.id.cb_show_hour_hand:
				return this.showHourHand;
			case R.id.cb_show_minute_hand:
				return this.showMinuteHand;
			case R.id.cb_show_second_hand:
				return this.showSecondHand;
			case R.id.cb_lock_sun_top:
				return this.lockSunTop;
			case R.id.cb_show_analemma:
				return this.showAnalemma;
			case R.id.cb_show_zero:
				return this.showZero;
			case R.id.cb_show_zmanim:
				return this.showZmanim;

			case R.id.cb_show_dark_theme:
				return this.darkTheme;
			case R.id.cb_show_dark_theme_gray:
				return this.showDarkThemeGray;
			case R.id.cb_show_white_dial:
				return this.showWhiteDial;

			case R.id.cb_fill_background:
				return this.fillBackground;
			case R.id.cb_use_clock_bg_image:
				return this.useClockBackgroundImage;
			case R.id.cb_draw_text:
				return this.drawText;
			case R.id.cb_draw_bezel:
				return this.drawBezel;
			default:
				System.err.println("getBoolean unKnown cb id " + resourceID);
		}
		return false;
	}

	/** sets the setting of the given check box id and stores it
	 * 
	 */
	@SuppressLint("NonConstantResourceId")
	public final void setCheckbox(final int resourceID, final boolean newValue)
	{
		String checkPrefName = null;

		switch (resourceID)
		{
			case R.id.cb_show_prayer_times:
				this.showPrayTimes = newValue;
				checkPrefName = "showPrayTimes";
				break;
			case R.id.cb_show_prayer_times_marker:
				this.showPrayTimesMarker = newValue;
				checkPrefName = "showPrayTimesMarker";
				break;
			case R.id.cb_show_shabbat:
				this.showCandleLightning = newValue;
				checkPrefName = "showCandleLightning";
				break;
			case R.id.cb_show_lost_time:
				this.showLostTime = newValue;
				checkPrefName = "showLostTime";
				break;
			case R.id.cb_show_byzantine_time:
				this.showByzantineTime = newValue;
				checkPrefName = "showByzantineTime";
				break;
			case R.id.cb_show_rahukalam:
				this.showRahukalam = newValue;
				checkPrefName = "showRahukalam";
				break;
			case R.id.cb_show_wadokei:
				this.showWadokei = newValue;
				checkPrefName = "showWadokei";
				break;
			case R.id.cb_show_chinese_zodiac:
				this.showChineseZodiac = newValue;
				checkPrefName = "showChineseZodiac";
				break;
			case R.id.cb_show_chinese_zodiac_translated:
				this.showChineseZodiacTranslated = newValue;
				checkPrefName = "showChineseZodiacTranslated";
				break;
			case R.id.cb_show_christian_prayer:
				this.showChristianPrayer = newValue;
				checkPrefName = "showChristianPrayer";
				break;
			case R.id.cb_show_tarifa_dela_luz:
				this.showTarifaDeLaLuz = newValue;
				checkPrefName = "showTarifaDeLaLuz";
				break;
			case R.id.cb_show_arab_hour_names:
				this.showArabHourNames = newValue;
				checkPrefName = "showArabHourNames";
				break;
			case R.id.cb_lock_sun_top:
				this.lockSunTop = newValue;
				checkPrefName = "lockSunTop";
				break;
				
			case R.id.cb_show_sun_sphere:
				this.showSunSphere = newValue;
				checkPrefName = "showSunSphere";
				break;
			case R.id.cb_show_golden_hour:
				this.showGoldenHour = newValue;
				checkPrefName = "showGoldenHour";
				break;
			case R.id.cb_show_blue_hour:
				this.showBlueHour = newValue;
				checkPrefName = "showBlueHour";
				break;
		
			case R.id.cb_show_northern_hemisphere:
				this.showNorthernHemisphere = newValue;
				checkPrefName = "showBackgroundImage";
				break;
			case R.id.cb_show_northern_hemisphere_un:
				this.showNorthernHemisphereUN = newValue;
				checkPrefName = "showBackgroundImageUN";
				break;
			case R.id.cb_show_southern_hemisphere:
				this.showSouthernHemisphere = newValue;
				checkPrefName = "showBackgroundImage2";
				break;
			case R.id.cb_show_northern_hemisphere_ns:
				this.showNorthernHemisphereNS = newValue;
				checkPrefName = "showBackgroundImageNS";
				break;
			case R.id.cb_show_eqt_hand:
				this.showEqtHand = newValue;
				checkPrefName = "showEqtHand";
				break;
			

			case R.id.cb_show_utc:
				this.showUTC = newValue;
				checkPrefName = "showUTC";
				break;
			case R.id.cb_show_horizon:
				this.showHorizon = newValue;
				checkPrefName = "showHorizon";
				break;
			case R.id.cb_show_moon_horizon:
				this.showMoonHorizon = newValue;
				checkPrefName = "showMoonHorizon";
				break;
			case R.id.cb_show_moon_culmination:
				this.showMoonCulmination = newValue;
				checkPrefName = "showMoonCulmination";
				break;
			case R.id.cb_show_night_hunting_ban:
				this.showNightHuntingBan = newValue;
				checkPrefName = "showNightHuntingBan";
				break;
			case R.id.cb_show_dauphine:
				this.showDauphine = newValue;
				checkPrefName = "showDauphine";
				break;
			case R.id.cb_show_civil_twilight_12h:
				this.showCivilTwilight12h = newValue;
				checkPrefName = "showCivilTwilight12h";
				break;
			case R.id.cb_show_nautical_twilight:
				this.showNauticalTwilight = newValue;
				checkPrefName = "showNauticalTwilight";
				break;
			case R.id.cb_show_astronomical_twilight:
				this.showAstronomicalTwilight = newValue;
				checkPrefName = "showAstronomicalTwilight";
				break;
			case R.id.cb_show_civil_twilight:
				this.showCivilTwilight = newValue;
				checkPrefName = "showCivilTwilight";
				break;
			case R.id.cb_show_solartime:
				this.showSolartime = newValue;
				checkPrefName = "showSolartime";
				break;
			case R.id.cb_show_hints:
				this.showHints = newValue;
				checkPrefName = "showHints";
				break;
			case R.id.cb_show_countdown:
				this.showCountdown = newValue;
				checkPrefName = "showCountdown";
				break;
			case R.id.cb_transp_dial:
				this.transparentDial = newValue;
				checkPrefName = "transparentDial";
				break;
			case R.id.cb_show_muslim_fasting:
				this.showMuslimFasting = newValue;
				checkPrefName = "showMuslimFasting";
				break;
			case R.id.cb_show_24_hour:
				this.show24HourDial = newValue;
				checkPrefName = "show24HourDial";
				break;
			case R.id.cb_show_ampm_hour:
				this.showAMPM = newValue;
				checkPrefName = "showAMPM";
				break;
			case R.id.cb_show_minutes:
				this.showMinutes = newValue;
				checkPrefName = "showMinutes";
				break;
			case R.id.cb_show_noon_on_top:
				this.showNoonOnTop = newValue;
				checkPrefName = "showNoonOnTop";
				break;
			case R.id.cb_show_night_on_top:
				this.showNightOnTop = newValue;
				checkPrefName = "showNightOnTop";
				break;
			case R.id.cb_show_quarter_on_horz24:
				this.showQuarterOnHorz24 = newValue;
				checkPrefName = "showQuarterOnHorz24";
				break;
			case R.id.cb_show_minute_marker_on_horz24:
				this.showMinuteMarkerOnHorz24 = newValue;
				checkPrefName = "showMinuteMarkerOnHorz24";
				break;
			case R.id.cb_show_hour_hand:
				this.showHourHand = newValue;
				checkPrefName = "showHourHand";
				break;
			case R.id.cb_show_minute_hand:
				this.showMinuteHand = newValue;
				checkPrefName = "showMinuteHand";
				break;
			case R.id.cb_show_second_hand:
				this.showSecondHand = newValue;
				checkPrefName = "showSecondHand";
				break;
			case R.id.cb_show_analemma:
				this.showAnalemma = newValue;
				checkPrefName = "showAnalemma";
				break;
			case R.id.cb_show_zero:
				this.showZero = newValue;
				checkPrefName = "showZero";
				break;
			case R.id.cb_show_zmanim:
				this.showZmanim = newValue;
				checkPrefName = "showZmanim";
				break;

			case R.id.cb_show_dark_theme:
				this.darkTheme = newValue;
				checkPrefName = "showDarkTheme";
				break;
			case R.id.cb_show_dark_theme_gray:
				this.showDarkThemeGray = newValue;
				checkPrefName = "showDarkThemeGray";
				break;

			case R.id.cb_show_white_dial:
				this.showWhiteDial = newValue;
				checkPrefName = "showWhiteDial";
				break;

			case R.id.cb_fill_background:
				this.fillBackground = newValue;
				checkPrefName = "fillBackground";
				break;
			case R.id.cb_use_clock_bg_image:
				this.useClockBackgroundImage = newValue;
				checkPrefName = "useClockBackgroundImage";
				break;
			case R.id.cb_draw_text:
				this.drawText = newValue;
				checkPrefName = "drawText";
				break;

			case R.id.cb_draw_bezel:
				this.drawBezel = newValue;
				checkPrefName = "drawBezel";
				break;

			default:
				// An unknown id leaves checkPrefName null, so nothing is stored.
				System.err.println("setShowSunSphere Unknown checkbox id " + resourceID);
		}
		if (null != checkPrefName)
		{
			final SharedPreferences.Editor ed = this.prefs.edit();
			ed.putBoolean(checkPrefName, newValue);
			ed.apply();
		}
	}

	/**
	 * A null key is ignored; a field that mirrors the removed key keeps its value until the next
	 * loadPrefs.
	 */
	public final void removeKey(final String key) {
		if (null != key) {
			prefs.edit().remove(key).apply();
		}
	}

	/**
	 * @return true if the 24 hour dial or the Wadokei, Chinese zodiac, Christian prayer or Tarifa de la Luz dial is shown
	 */
	public final boolean hasExtraDisplay()
	{
		return this.show24HourDial || this.showWadokei || showChineseZodiac || showChristianPrayer || showTarifaDeLaLuz;
	}

	/**
	 * Tarifa de la Luz hides the AM/PM marks even when showAMPM is set.
	 */
	public final boolean isAmPmVisible()
	{
		return this.showAMPM && !this.showTarifaDeLaLuz;
	}

	/**
	 * The three twilight predicates share one rule: the flag is set and none of the Wadokei,
	 * Chinese zodiac or Christian prayer dials is on. For example, showNauticalTwilight together
	 * with showWadokei gives false.
	 */
	public final boolean isNauticalTwilightVisible()
	{
		return this.showNauticalTwilight && !showWadokei && !showChineseZodiac && !showChristianPrayer;
	}

	public final boolean isAstronomicalTwilightVisible()
	{
		return this.showAstronomicalTwilight && !showWadokei && !showChineseZodiac && !showChristianPrayer;
	}

	public boolean isCivilTwilightVisible()
	{
		return this.showCivilTwilight && !showWadokei && !showChineseZodiac && !showChristianPrayer;
	}

	/**
	 * Hidden by any hemisphere image and by the Wadokei or Christian prayer dial, but not by the
	 * Chinese zodiac.
	 */
	public boolean isRahukalamVisible()
	{
		return this.showRahukalam && !hasBackgroundImage() && !showWadokei && !showChristianPrayer;
	}

	/**
	 * The Christian prayer dial outranks Wadokei and the Chinese zodiac: each of these is false
	 * whenever it or a hemisphere image is on.
	 */
	public boolean isWadokeiVisible()
	{
		return this.showWadokei && !hasBackgroundImage() && !showChristianPrayer;
	}

	public boolean isChineseZodiacVisible()
	{
		return this.showChineseZodiac && !hasBackgroundImage() && !showChristianPrayer;
	}

	public boolean isChristianPrayerVisible()
	{
		return this.showChristianPrayer && !hasBackgroundImage();
	}

	/**
	 * System night mode turns the dark theme on even when darkTheme is false.
	 */
	public boolean isDarkThemeActive() {
		return darkTheme || nightMode;
	}
	
	public boolean isZmanimVisible() {
		return !hasBackgroundImage() && this.showZmanim;
	}

	/**
	 * Unlike the second hand, the minute hand stays with the Christian prayer dial; only Wadokei
	 * and the Chinese zodiac hide it.
	 */
	public boolean isMinuteHandVisible() {
		return this.showMinuteHand && !this.showWadokei && !this.showChineseZodiac;
	}

	/**
	 * Wadokei, the Chinese zodiac and Christian prayer each hide the second hand whatever
	 * showSecondHand says.
	 */
	public boolean isSecondHandVisible() {
			return this.showSecondHand && !this.showWadokei && !this.showChineseZodiac && !this.showChristianPrayer;
	}

	public boolean isNightOnTopVisible() {
		return this.showNightOnTop && !this.showWadokei && !this.showChineseZodiac && !this.showChristianPrayer;
	}
	
	/** The Muslim fasting arc is shown with the prayer times or their markers. */
	public boolean isRamadanVisible() {
		return showMuslimFasting && (showPrayTimes || showPrayTimesMarker);
	}

	public boolean isDarkThemeGray() {
		return showDarkThemeGray;
	}
	}
