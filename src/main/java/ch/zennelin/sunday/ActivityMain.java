/*
 * Hosts the main clock screen. It inflates a layout holding a SundayView, applies a custom locale
 * by hand on devices before Android O, and imports settings from any URI that arrives as intent
 * data in onCreate or onNewIntent. The options menu leads to the other screens and to the store,
 * share and wallpaper intents. onPause stops clock updates and records the custom locale's
 * language, which onResume compares to decide whether to reload resources. onResume also restarts
 * updates and may show a donation reminder on a stored schedule. The static locationDialog field
 * keeps showLocationDialog from building a second dialog until onStop cancels and clears it.
 */
package ch.zennelin.sunday;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.emoji2.text.c_2;

import ch.zennelin.twinclock.R;

import app.clock.ClearAnimClickListener;
import app.clock.DialogActionListener;
import app.clock.DialogButtonIconListener;
import app.clock.LocationAutoDialogListener;
import app.clock.LocationDialogCancelListener;
import app.clock.NoOpClickListener;
import app.clock.ReminderDialogListener;

import base.BaseActivity;

import androidx.core.internal.view.SupportMenu;

import donation.DonationPrefs;
import donation.OpenDonateClickListener;

import drawable.SettingsImporter;

import app.clock2.DateTextPainter;
import app.clock2.FaceElement;
import app.clock2.PrayerTimesOverlay;

import java.util.Calendar;
import java.util.Locale;

import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import app.clock4.LanguageFlags;

import androidx.core.view.MenuCompat;

import render.ClockDrawer;

public class ActivityMain extends BaseActivity {

	/**
	 * Request code checked in onRequestPermissionsResult; a result carrying 61 restarts automatic
	 * location setup.
	 */
	private static final int REQUEST_LOCATION = 61;

	public SundayView sundayView;
	/**
	 * True only while the startLocationSetup call in onRequestPermissionsResult runs, so a result
	 * delivered during that call does nothing.
	 */
	public boolean permissionRequestPending = false;
	/**
	 * Language of the custom locale captured in onPause ("" without one) and compared in onResume.
	 */
	public String savedLanguage;
	/**
	 * Static, so it is shared by every instance, the fullscreen subclass included. Non-null means
	 * a dialog was built and not yet cleared by onStop, and showLocationDialog then returns early.
	 */
	public static AlertDialog locationDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set after super.onCreate but before setContentView, so the inflated views pick up this
		// theme.
		setTheme(R.style.AppTheme);

		setTitle(R.string.title_activity_main);
		setContentView(R.layout.activity_main);
		
		//apply custom locale in old devices
		Locale customLocale = LanguageFlags.getCustomLocale(this);
		// Before Android O, the custom locale is pushed into the process default and into the
		// resource configuration by hand. The title and menu are then reloaded so they show
		// strings in that language. Without a custom locale nothing changes here.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
			if (customLocale != null){
				Locale currentLocale = Locale.getDefault();
				 
				String curLang = currentLocale.getLanguage();
				String newLang = customLocale.getLanguage();
				
				Locale.setDefault(customLocale);
				Configuration config = new Configuration();
				config.setLocale(customLocale);
				Resources res = getResources();
				res.updateConfiguration(config, res.getDisplayMetrics());
				
				setTitle(getString(R.string.title_activity_main));
				invalidateOptionsMenu();
			}
		}

		// The fullscreen subclass overrides setContentView to load another layout, so that layout
		// must also contain clockView.
		sundayView = findViewById(R.id.clockView);

		// the clock view gets the overlay image, which also handles clicks
		ImageView overlayClear = findViewById(R.id.clear_anim);
		if (overlayClear != null) {
			sundayView.overlayView = overlayClear;
			overlayClear.setOnClickListener(new ClearAnimClickListener(sundayView, 1));
		}

		// The fullscreen subclass makes this a no-op and hides the bar in applyFullscreenMode
		// instead.
		hideActionBar();

		// import settings passed in as intent data
		var intent = getIntent();
		var inst = ClockSettings.getInstance(this);
		// Any failure while reading the URI or importing is printed and swallowed, so the screen
		// still opens.
		if (intent != null && intent.getData() != null) {
			try {
				var txt = ClockSettings.readUriText(this, intent.getData());
				SettingsImporter.importSettings(this, inst, txt);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.activity_main_zsu, menu);
		// show dividers between the menu groups
		if (menu instanceof SupportMenu) {
			((SupportMenu) menu).setGroupDividerEnabled(true);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// Reached only for a menu that is not a SupportMenu on Android P or later; older
			// non-support menus get no dividers.
			MenuCompat.setGroupDividerEnabled(menu, true);
		}
		
		MenuItem miDonate = menu.findItem(R.id.menu_donate);
		if (miDonate != null) {
			miDonate.setVisible(true);
		}
		
		MenuItem miRemoveAds = menu.findItem(R.id.menu_remove_ads);
		if (miRemoveAds != null) {
			// The remove-ads entry is hidden once DonationPrefs records a donation.
			miRemoveAds.setVisible(!DonationPrefs.getInstance(this).hasDonated);
		}
		
		MenuItem miLanguageSelect = menu.findItem(R.id.menu_language);
		if (miLanguageSelect != null) {
			StringBuilder itemTitle = new StringBuilder();
			
			String curFlag = "";
			String curLang = Locale.getDefault().getLanguage();
			int i = 0;
			// languageFlags is read as pairs, with a Locale at even index i and its flag string at
			// i + 1, so the scan steps by 2. If the default language is "fr" and the Locale at
			// index 6 has that language, the string at index 7 is used. With no match curFlag
			// stays empty and the title starts with a space.
			while (i < LanguageFlags.languageFlags.length) {
				if (((Locale) LanguageFlags.languageFlags[i]).getLanguage().equals(curLang)) {
					curFlag = (String)LanguageFlags.languageFlags[i + 1];
					break;
				}
				i += 2;
			}
			
			itemTitle.append(curFlag).append(" ").append(getResources().getText(R.string.language_selection));
			miLanguageSelect.setTitle(itemTitle.toString());
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		int id = item.getItemId();
		switch (id) {
		case R.id.menu_about:
			intent = new Intent(this, ActivityAbout.class);
			startActivity(intent);
			return true;
		case R.id.menu_animation:
			sundayView.cycleMode();
			return true;
		case R.id.menu_compass:
			// The compass screen needs both an accelerometer and a magnetometer. If either default
			// sensor is missing, a toast is shown instead and the item still counts as handled.
			SensorManager sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);

			Sensor accelerometer = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			Sensor magnetometer = sensorManager
					.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

			if (accelerometer != null && magnetometer != null) {
				intent = new Intent(this, ActivityCompass.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, getResources().getString(R.string.msg_no_compass),
						Toast.LENGTH_LONG).show();
			}
			return true;
		case R.id.menu_suncompass:
			intent = new Intent(this, ActivitySunCompass.class);
			startActivity(intent);
			return true;
		case R.id.menu_help:
			intent = new Intent(this, ActivityHelp.class);
			startActivity(intent);
			return true;
		case R.id.menu_donate:
			intent = new Intent(this, ActivityDonate.class);
			startActivity(intent);
			return true;
		case R.id.menu_history:
			intent = new Intent(this, ActivityAbout.class);
			// Opens the same about screen as menu_about, with ShowHistory set to 1.
			intent.putExtra("ShowHistory", 1);
			startActivity(intent);
			return true;
		case R.id.menu_language:
			intent = new Intent(this, ActivityLanguageSelect.class);
			startActivity(intent);
			return true;
		case R.id.menu_loc_auto:
			ActivityLocationAuto.startLocationSetup(this, 0);
			return true;
		case R.id.menu_loc_manual:
			startManualLocation(this);
			return true;
		case R.id.menu_preferences_wallpaper_1:
			intent = new Intent(this, ActivityPreferencesWallpaper.class);
			startActivity(intent);
			return true;
		case R.id.menu_preferences_widget1_1:
			intent = new Intent(this, ActivityPreferencesWidget1.class);
			startActivity(intent);
			return true;
		case R.id.menu_preferences_widget2_1:
			intent = new Intent(this, ActivityPreferencesWidget2.class);
			startActivity(intent);
			return true;
		case R.id.menu_preferences_app_1:
			intent = new Intent(this, ActivityPreferencesApp.class);
			startActivity(intent);
			return true;
		case R.id.menu_fullscreen:
			intent = new Intent(this, ActivityMainFullscreen.class);
			startActivity(intent);
			return true;
		case R.id.menu_set_wallpaper:
			// Opens the system live wallpaper picker with SundayWallpaper preselected; if starting
			// it throws, the error is swallowed.
			intent = new Intent();
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this,
			                                                                                          SundayWallpaper.class));
			try {
				startActivity(intent);
			} catch (Throwable t) {
			}
			return true;
		case R.id.menu_rating:
			try {
				// The store app URI is tried first. If starting it throws, the same package is
				// opened as a web page, and a failure there is ignored as well.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Throwable t1) {
				// no store app, fall back to the web page
				String url = "https://play.google.com/store/apps/details?id=" + getPackageName() + "";
				Uri uri = Uri.parse(url);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (Throwable t2) {
				}
			}
			return true;
		case R.id.menu_share:
			try {
				// The shared text is the share_text string plus the store web link, sent through a
				// chooser titled share_title.
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getText(R.string.share_subject));
				String url = "https://play.google.com/store/apps/details?id=" + getPackageName() + "";
				intent.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.share_text) + " " + url);
				startActivity(Intent.createChooser(intent, getResources().getText(R.string.share_title)));
			} catch (Throwable t) {
			}
			return true;
		case R.id.menu_remove_ads:
			intent = new Intent(this, ActivityDonate.class);
			// Opens the same screen as menu_donate, with remove_ads set to true.
			intent.putExtra("remove_ads", true);
			startActivity(intent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// pause clock updates
		sundayView.paused = true;
		
		// Every face element is made visible again, and the draw flags of DateTextPainter and
		// PrayerTimesOverlay are turned off. These flags are static, so they affect every clock
		// view in the process. All of this is skipped while the view has no draw engine.
		ClockDrawer de = sundayView.drawEngine;
		if (de != null) {
			FaceElement[] elements = de.faceElements;
			if (elements != null) {
				for (int i = 0; i < elements.length; i++) {
					elements[i].hidden = false;
				}
			}
			DateTextPainter.drawEnabled = false;
			PrayerTimesOverlay.drawEnabled = false;
		}
		
		// Recorded so onResume can tell whether the language was changed in another screen; "" when
		// none is chosen yet, so a first choice is noticed too.
		Locale currentLocale = LanguageFlags.getCustomLocale(this);
		savedLanguage = currentLocale != null ? currentLocale.getLanguage() : "";
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Reload when a language was recorded and the custom locale ("" for none) now has a
		// different language. The configuration is rebuilt from the process default locale, not the
		// custom one.
		Locale customLocale = LanguageFlags.getCustomLocale(this);
		if ((savedLanguage != null)
				&& savedLanguage.equals(customLocale == null ? "" : customLocale.getLanguage()) == false) {
			// language changed, reload resources and redraw
			Locale currentLocale = Locale.getDefault();
			Resources resources = getResources();
			Configuration config = resources.getConfiguration();
			config.setLocale(currentLocale);
			resources.updateConfiguration(config, resources.getDisplayMetrics());
			setTitle(getString(R.string.title_activity_main));
			invalidateOptionsMenu();
			// The view's settings get the updated Resources, and a redraw is posted so the clock
			// repaints with the new strings.
			sundayView.getSettings().resources = getResources();
			sundayView.post(sundayView.clockRedraw);
		}
		
		// System bar colors are taken from the current settings on every resume.
		ClockSettings sts = ClockSettings.getInstance(this);
		ClockTheme.applySystemBarColors(this, sts);
		// resume clock updates
		sundayView.settings = ClockSettings.getInstance(this);
		sundayView.applyResumeState(false);
		
		var sPref = DonationPrefs.getInstance(this);
		// Do we have to ask for a donation?
		if (!sPref.hasDonated && c_2.d(this)) {

			// A remindTime of 0 means no date is stored yet. It is then set to three days from
			// now, so this first check never shows the dialog. Example: a first run on the 10th
			// stores the 13th, and a resume on the 14th shows the dialog and stores the 21st.
			Calendar rightNow = Calendar.getInstance();
			long now = rightNow.getTimeInMillis();
			long remindTime = sPref.prefs.getLong("remindTime", 0);
			if (remindTime == 0) {
				rightNow.add(Calendar.DAY_OF_MONTH, 3);
				remindTime = rightNow.getTimeInMillis();
				sPref.prefs.edit().putLong("remindTime", remindTime).commit();
			}
			// time to remind?
			if (remindTime < now) {
				// Start Dialog
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setIcon(R.mipmap.ic_launcher);
				alert.setTitle(getString(R.string.app_name));
				alert.setMessage(getString(R.string.donations__description));
				alert.setCancelable(true);
				final Activity mainActivity = this;
				// cancel button and donate button
				alert.setNeutralButton(R.string.alert_set_location_cancel,
				                       new NoOpClickListener());
				alert.setPositiveButton(R.string.donations__google_android_market_donate_button,
				                        new OpenDonateClickListener(mainActivity));
				alert.show();
				// Set new reminder due date
				Calendar rightNow2 = Calendar.getInstance();
				rightNow2.add(Calendar.DAY_OF_MONTH, 7);
				remindTime = rightNow2.getTimeInMillis();
				sPref.prefs.edit().putLong("remindTime", remindTime).commit();
			}
		}
	}

	/**
	 * Returns at once while locationDialog is set. The positive button starts automatic location
	 * setup, the negative one opens manual entry and the neutral one cancels. Each listener
	 * receives the calling activity.
	 */
	public static void showLocationDialog(final Activity mainActivity) {
		if (locationDialog != null) {
			return;
		}
		
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(mainActivity);
		dlgAlert.setMessage(R.string.loc_needed_reason);
		
		locationDialog = dlgAlert.create();
		locationDialog.setButton(AlertDialog.BUTTON_POSITIVE,
						   mainActivity.getResources().getText(R.string.menu_loc_auto),
						   new LocationAutoDialogListener(mainActivity));
		locationDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
				mainActivity.getResources().getText(R.string.menu_loc_manual),
							   new DialogActionListener(0, mainActivity));
		locationDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
				mainActivity.getResources().getText(R.string.alert_set_location_cancel),
							   new ReminderDialogListener(0, mainActivity));
		
		locationDialog.setOnShowListener(new DialogButtonIconListener(mainActivity));
		locationDialog.setOnCancelListener(new LocationDialogCancelListener(mainActivity));
		
		if (locationDialog != null) {
			locationDialog.show();
		}
	}

	/**
	 * Opens manual location entry for the app's own settings (number 0).
	 */
	public static void startManualLocation(Activity activity) {
		Intent intent = new Intent(activity, ActivityLocationManual.class);
		intent.putExtra("SettingsNumber", 0);
		activity.startActivity(intent);
	}

	@Override
	public final void attachBaseContext(Context baseContext) {
		var flags = LanguageFlags.languageFlags;
		
		super.attachBaseContext(baseContext);
	}
	
	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// import settings passed in as intent data
		var internalIntent = intent;
		var inst = ClockSettings.getInstance(this);
		// The same import as in onCreate, applied to the newly delivered intent.
		if (internalIntent != null && internalIntent.getData() != null) {
			try {
				var txt = ClockSettings.readUriText(this, internalIntent.getData());
				SettingsImporter.importSettings(this, inst, txt);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}	
	
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public final void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
		// Only REQUEST_LOCATION is handled here. Location setup starts again whatever grantResults
		// hold, and any other code goes to the superclass.
		switch (requestCode) {
		case REQUEST_LOCATION: {
			if (permissionRequestPending == false) {
				try{
				permissionRequestPending = true;
				ActivityLocationAuto.startLocationSetup(this, 0);
				} finally {
					permissionRequestPending = false;
				}
			}

			break;
		}
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		// Cancelling and clearing the static dialog lets showLocationDialog build a new one later;
		// a throw from cancel is ignored.
		if (locationDialog != null) {
			try{
				locationDialog.cancel();
				locationDialog = null;
			} catch (Throwable t){}	
		}
	}
	

}
