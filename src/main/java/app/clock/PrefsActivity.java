/*
 * Runs the preference screens for the clock and its widgets: it binds every checkbox, slider,
 * color picker, spinner and gallery image in the layout to the ClockSettings returned by the
 * subclass's getSettings(), and drives the preview SundayView from the same settings. onCreate
 * calls initViews, which inflates the layout, fills colorItems and numberItems through
 * bindColorPickers and bindSeekBars, binds the checkboxes and gallery, and ends in onViewsBound.
 * The listeners built here get the activity and the settings object, and the undo listeners also
 * get row offsets into colorItems and numberItems, so those arrays must stay in the order they
 * were built. The static scrollPosition is saved in onPause and restored in onResume, and
 * pendingSettings carries the settings from a load or save menu choice to onActivityResult. The
 * options menu imports and exports settings through the clipboard, document files and share
 * intents, and can reset everything by restarting the activity.
 */
package app.clock;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import base.BaseActivity;
import app.clock2.DateTextPainter;
import app.clock2.FaceElement;
import app.clock2.PrayerTimesOverlay;
import app.clock4.BitmapPaintHolder;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import app.clock4.LanguageFlags;
import app.clock4.RegisteredString;
import app.colorpicker.ColorPickerListener;
import render.ClockDrawer;
import app.util.AdHelper;
import ch.zennelin.sunday.ActivityDonate;
import ch.zennelin.sunday.ActivityHelp;
import ch.zennelin.sunday.ActivityLocationAuto;
import ch.zennelin.sunday.ActivityMain;
import ch.zennelin.sunday.ActivityPreferencesWidget1;
import ch.zennelin.sunday.ActivityPreferencesWidget2;
import ch.zennelin.sunday.ColorPanelView;
import ch.zennelin.sunday.PreferencesHorizontalScrollView;
import ch.zennelin.sunday.SunclockGalleryImageView;
import ch.zennelin.sunday.SundayView;
import ch.zennelin.sunday.SundayWidget1;
import ch.zennelin.twinclock.R;
import drawable.SettingsImporter;
import solar.AstroUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Abstract base class of the preference screens of the clock and its widgets.
 * Subclasses provide the settings to edit, the widget id and the title.
 */
abstract public class PrefsActivity extends BaseActivity implements ColorPickerListener {

    // Remember preference scroll position when we leave prefs
    public static int scrollPosition;
    // Ids of the gallery images; the index is the preset index of the image
    public static final int[] conchoIds = {R.id.load_concho1, R.id.load_concho2, R.id.load_concho4,
            R.id.load_concho5, R.id.load_concho6, R.id.load_concho7, R.id.load_concho9, R.id.load_concho10,
            R.id.load_concho11, R.id.lemni_first, R.id.lemni_bunt, R.id.lemni_mechanics,
            R.id.lemni_moon, R.id.lemni_prayer, R.id.lemni_yellow, R.id.lemni_second,
            R.id.lemni_sepia, R.id.lemni_frame
    };

    // A cached spinner view for the choice of prayer times calculation method
    public Spinner methodSpinner;
    // Input box for the display name of a widget
    public EditText widgetNameText;
    // The main view of the settings screen
    public SundayView clockView;
    // Reference to the horizontally scrollable view of the preference screen
    public PreferencesHorizontalScrollView horizontalScroll;

    // Color picker item list. Contains rows of:
    // - color picker view ID
    // - preference key (null: key and default color are taken from the color map)
    // - default value
    // - id of the undo button to revert to default value (0 if none)
    // - a boolean flag
    public Object[] colorItems;

    // "Number" item list for sliders, checkboxes and color pickers. Contains rows of:
    // - id of the controlling checkbox in the layout (0 if none)
    // - default state of the checkbox
    // - preference key of the checkbox
    // - id of the slider in the layout (0 if none)
    // - preference key of the slider
    // - slider max value
    // - slider base value (the stored value is the progress plus this value)
    // - id of the undo button to revert to default value (0 if none)
    // - preference key of the color
    // - id of the color picker view for this entry (0 if none)
    // - default color
    public Object[] numberItems;
    // When setting up, do not take certain actions upon listener callbacks
    public boolean settingUp;
    // do not update current galleryBitmap upon returning from the image get intent
    public boolean skipGalleryRefresh;
    // ClockSettings to be used in the current load/save operation
    public ClockSettings pendingSettings;
    // When set, widgets are not updated
    public boolean widgetsPaused;
    // Some helper handler
    public Handler handler = new Handler();
    // Ids of menu item for shape selection push buttons
    // The order of these IDs is the hand shape index stored in the preferences.
    public final int handShapeIds[] = {R.id.zsu_handshape_arrow, R.id.zsu_handshape_dauphine, R.id.zsu_handshape_poire,
            R.id.zsu_handshape_woody, R.id.zsu_handshape_stick
    };
    // Checked changed listener: One object works for all checkboxes bound in bindCheckBox.
    public SettingsCheckedChangeListener checkedListener = new SettingsCheckedChangeListener(this);
    // Number of entries per row in colorItems
    public int colorRowStride = 5;
    // The same as above for numberItems
    public int seekRowStride = 11;

    /**
     * This method is a helper to apply and render an imported set of preferences.
     */
    public static void applyPreferences(PrefsActivity self, ClockSettings cs, String settings)
            throws IOException {
        // The animation mode is read before the import replaces anything, so the posted
        // ModeSwitchRunnable below gets the mode that was active before.
        AnimationMode mode = self.clockView.getMode();
        cs.importPreferences(self, settings);
        // Background filling is switched on after every import, whatever the imported text held
        // for this checkbox.
        cs.setCheckbox(R.id.cb_fill_background, true);
        // Only the alpha byte is checked. A stored 0x80123456 is rewritten as 0xff123456, and
        // 0x00ffffff becomes 0xffffffff. When the key is missing, the opaque default is returned
        // and nothing is written.
        int background = cs.getIntPref("background_col", 0xff123456);
        final int ALPHA_MASK = 0xff000000;
        if ((background & ALPHA_MASK) != ALPHA_MASK) {
            cs.putIntPref("background_col", background | ALPHA_MASK);
        }

        // filled and inverse are always set as opposites from the same fillBackground flag.
        // initViews sets them the same way, so the preview paints keep one consistent pair.
        self.clockView.getDrawEngine().stylePaints.filled = cs.fillBackground;
        self.clockView.getDrawEngine().stylePaints.inverse = !cs.fillBackground;
        SundayView view = self.clockView;
        // The view must hold the new settings before applyResumeState and the redraw run, because
        // both work on view.settings.
        view.settings = cs;
        view.applyResumeState(false);
        // The redraw runs at once on the calling thread. It is called directly, not posted.
        self.clockView.clockRedraw.run();
        // Posted to the activity's handler, so the mode switch runs only after this method and the
        // current UI message have finished.
        self.handler.post(new ModeSwitchRunnable(self, cs, mode));
        // In both widget preference screens, an imported second hand is switched off again after
        // the preview has already been redrawn with it.
        if (self instanceof ActivityPreferencesWidget1 ||
                self instanceof ActivityPreferencesWidget2) {
            if (cs.isSecondHandVisible()) {
                cs.setCheckbox(R.id.cb_show_second_hand, false);
            }
        }
    }

    /**
     * This is the main initialization function for the preference screen.
     * It binds all the event handlers and UI controls.
     */
    public final void initViews(ClockSettings cs, boolean restore) {
        // The title resource comes from the subclass, so each screen sets its own title before any
        // view is bound.
        setTitle(getTitleResId());

        // onCreate passes true and inflates the layout here. With false, the content view already
        // set is reused, and every findViewById below must find its views there.
        if (restore) {
            setContentView(R.layout.activity_preferences_zsu_top);
        }

        // The cast needs the view under this id to be a PreferencesHorizontalScrollView. If the id
        // is absent, null is stored in horizontalScroll.
        final PreferencesHorizontalScrollView hs =
                (PreferencesHorizontalScrollView) findViewById(R.id.pref_horz_scrollview);
        horizontalScroll = hs;

        // This is always present, but default invisible.
        View vw = findViewById(R.id.cb_use_clock_bg_image);
        // Both background-image controls are hidden in the layout and shown here. The null checks
        // let layouts without them pass.
        if (vw != null) {
            vw.setVisibility(View.VISIBLE);
        }
        vw = findViewById(R.id.btn_choose_background_image);
        if (vw != null) {
            vw.setVisibility(View.VISIBLE);
        }

        // Offer an input box to enter a display name for this widget instance.
        if (cs.widgetName != null) {
            // A non-null widgetName marks a screen that can name its widget. Only then is the name
            // group shown and widgetNameText set, so widgetNameText stays null on the other
            // screens. When the group is present, the EditText must be present too.
            vw = findViewById(R.id.pref_group_widget_name);
            if (vw != null) {
                vw.setVisibility(View.VISIBLE);
                EditText et = (EditText) findViewById(R.id.widget_name_text);
                widgetNameText = et;
                et.setText(cs.widgetName);
                final WidgetNameWatcher widgetNameWatcher = new WidgetNameWatcher(this);
                et.addTextChangedListener(widgetNameWatcher);
            }
        }

        // The clock preview is used without a null check from here on, in onPause, onResume and
        // the menu handlers, so every layout must contain R.id.clockView as a SundayView.
        SundayView clockView =
                 (SundayView) findViewById(R.id.clockView);
        this.clockView = clockView;

        // This reads the same "cb_zoom_pan" key that the cb_zoom_pan row in numberItems binds,
        // with the same default of false.
        clockView.getDrawEngine().stylePaints.zoomPanEnabled = cs.getBooleanPref("cb_zoom_pan", false);
        // Button that clears the animation.
        final ImageView overlayView = (ImageView) findViewById(R.id.clear_anim);
        // The clear-animation overlay is optional. When present, the preview keeps a reference to
        // it so it can work with the overlay.
        if (overlayView != null) {
            clockView.overlayView = overlayView;
            overlayView.setOnClickListener(new ClearAnimClickListener(clockView, 1));
        }

        // Populate color pickers
        bindColorPickers(cs);
        // Populate number sliders
        bindSeekBars(cs);

        // The bezel group is enabled without condition. setGroupEnabled still keeps the prayer
        // marker line width slider tied to its checkbox if that slider sits inside the group.
        setGroupEnabled((ViewGroup) findViewById(R.id.bezel_group), true);

        // The stored hand shape is an index into handShapeIds and must be within 0..4. The default
        // 3 selects the zsu_handshape_woody button, and a value outside the range throws
        // ArrayIndexOutOfBoundsException.
        int shape = cs.getIntPref("hand_shape", 3);
        // The button is checked before any listener is attached in the loop below, so this initial
        // check does not reach a HandShapeCheckListener.
        final RadioButton shapeButton = (RadioButton) findViewById(handShapeIds[shape]);
        if (shapeButton != null) {
            shapeButton.setChecked(true);
        }

        // Configure handlers for these radio items handshape menu items
        for (int i = 0; i < handShapeIds.length; i++) {
            // Each listener gets the loop index i, which is the shape index that belongs to its
            // button.
            RadioButton rb = (RadioButton) findViewById(handShapeIds[i]);
            if (rb != null) { // some buttons might not be present on some form factors
                rb.setOnCheckedChangeListener(new HandShapeCheckListener(this, cs, i));
            }
        }
        // The spinner is optional. When it is absent, methodSpinner stays null, and
        // updatePrayerTimesText and the listener setup below skip it.
        methodSpinner = (Spinner) findViewById(R.id.praytime_method_spinner);
        if (methodSpinner != null) {
            Resources res = getResources();
            // The order of these eight entries is the method index. setSelection uses it with
            // cs.prayTimeMethod, and updatePrayerTimesText uses the selected position to look up
            // AstroUtil.methodParams, so the order must match both.
            ArrayAdapter<String> mAdapter =
                    new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
                            new String[]{
                                    res.getString(R.string.praytime_calc_ithna_ashari),
                                    res.getString(R.string.praytime_calc_karachi),
                                    res.getString(R.string.praytime_calc_isna),
                                    res.getString(R.string.praytime_calc_mwl),
                                    res.getString(R.string.praytime_calc_makkah),
                                    res.getString(R.string.praytime_calc_egyptian),
                                    res.getString(R.string.praytime_calc_teheran),
                                    res.getString(R.string.praytime_calc_semarang),
                            });
            methodSpinner.setAdapter(mAdapter);

            methodSpinner.setSelection(cs.prayTimeMethod);
        }

        // Called after setSelection, so the parameter labels show the stored method and not the
        // first entry.
        updatePrayerTimesText();

        // Initialize checkboxes. Report values from preferences.
        bindCheckBox(cs, R.id.cb_show_dauphine);
        bindCheckBox(cs, R.id.cb_fill_background);
        bindCheckBox(cs, R.id.cb_use_clock_bg_image);
        bindCheckBox(cs, R.id.cb_draw_text);
        bindCheckBox(cs, R.id.cb_transp_dial);
        bindCheckBox(cs, R.id.cb_draw_bezel);
        bindCheckBox(cs, R.id.cb_show_24_hour);
        bindCheckBox(cs, R.id.cb_show_ampm_hour);
        bindCheckBox(cs, R.id.cb_show_minutes);
        // The 24-hour branch of bindCheckBox, reached above, enables and disables several of the
        // boxes bound after it. That only changes their enabled state, and the bindCheckBox calls
        // that follow set only their checked state.
        bindCheckBox(cs, R.id.cb_show_noon_on_top);
        bindCheckBox(cs, R.id.cb_show_hour_hand);
        bindCheckBox(cs, R.id.cb_show_minute_hand);
        bindCheckBox(cs, R.id.cb_show_second_hand);
        bindCheckBox(cs, R.id.cb_show_zero);
        bindCheckBox(cs, R.id.cb_show_night_on_top);
        bindCheckBox(cs, R.id.cb_show_quarter_on_horz24);
        bindCheckBox(cs, R.id.cb_show_minute_marker_on_horz24);
        bindCheckBox(cs, R.id.cb_show_zmanim);
        bindCheckBox(cs, R.id.cb_show_dark_theme);
        bindCheckBox(cs, R.id.cb_show_dark_theme_gray);
        bindCheckBox(cs, R.id.cb_show_night_hunting_ban);
        bindCheckBox(cs, R.id.cb_show_white_dial);
        bindCheckBox(cs, R.id.cb_show_sun_sphere);
        bindCheckBox(cs, R.id.cb_show_golden_hour);
        bindCheckBox(cs, R.id.cb_show_blue_hour);
        bindCheckBox(cs, R.id.cb_show_northern_hemisphere);
        bindCheckBox(cs, R.id.cb_show_northern_hemisphere_un);
        bindCheckBox(cs, R.id.cb_show_northern_hemisphere_ns);
        bindCheckBox(cs, R.id.cb_show_southern_hemisphere);
        bindCheckBox(cs, R.id.cb_show_utc);
        bindCheckBox(cs, R.id.cb_show_eqt_hand);
        bindCheckBox(cs, R.id.cb_show_horizon);
        bindCheckBox(cs, R.id.cb_show_moon_horizon);
        bindCheckBox(cs, R.id.cb_show_moon_culmination);
        bindCheckBox(cs, R.id.cb_show_civil_twilight_12h);
        bindCheckBox(cs, R.id.cb_show_civil_twilight);
        bindCheckBox(cs, R.id.cb_show_nautical_twilight);
        bindCheckBox(cs, R.id.cb_show_astronomical_twilight);
        bindCheckBox(cs, R.id.cb_show_shabbat);
        bindCheckBox(cs, R.id.cb_show_lost_time);
        bindCheckBox(cs, R.id.cb_show_byzantine_time);
        bindCheckBox(cs, R.id.cb_show_rahukalam);
        bindCheckBox(cs, R.id.cb_show_wadokei);
        bindCheckBox(cs, R.id.cb_show_chinese_zodiac);
        bindCheckBox(cs, R.id.cb_show_chinese_zodiac_translated);
        bindCheckBox(cs, R.id.cb_show_christian_prayer);
        bindCheckBox(cs, R.id.cb_show_tarifa_dela_luz);
        bindCheckBox(cs, R.id.cb_show_arab_hour_names);
        bindCheckBox(cs, R.id.cb_show_prayer_times);
        bindCheckBox(cs, R.id.cb_show_prayer_times_marker);
        bindCheckBox(cs, R.id.cb_lock_sun_top);
        bindCheckBox(cs, R.id.cb_show_analemma);
        bindCheckBox(cs, R.id.cb_show_hints);
        bindCheckBox(cs, R.id.cb_show_countdown);
        bindCheckBox(cs, R.id.cb_show_solartime);
        bindCheckBox(cs, R.id.cb_show_muslim_fasting);

        if (methodSpinner != null) {
            // The selection listener is attached only after the initial setSelection. The prayer
            // controls are shown if either the prayer times or the prayer marker checkbox is
            // checked.
            methodSpinner.setOnItemSelectedListener(new PrayMethodSelectionListener(this, cs));
            setPrayerVisible(cs.isCheckboxChecked(R.id.cb_show_prayer_times) ||
                    cs.isCheckboxChecked(R.id.cb_show_prayer_times_marker));
        }

        // The image chooser button is enabled only while cb_use_clock_bg_image is checked. The
        // listener that reacts to the checkbox changing is not part of this method.
        Button v = (Button) findViewById(R.id.btn_choose_background_image);
        if (v != null) {
            v.setEnabled(cs.isCheckboxChecked(R.id.cb_use_clock_bg_image));
            v.setOnClickListener(new ImagePickClickListener(this));
        }

        // Both helpers derive enabled states and labels from the stored prefs, so they must run
        // after bindSeekBars has set up the sliders and checkboxes they describe.
        updateSunriseGroups(cs);
        updateZoomLabels(cs);

        // CPU load display is switched on for the drawing engine of this preview.
        clockView.getDrawEngine().dateTextPainter.showCpuLoad = true;
        // Same pair as in applyPreferences: filled follows fillBackground and inverse is its
        // opposite.
        clockView.getDrawEngine().stylePaints.filled = cs.fillBackground;
        clockView.getDrawEngine().stylePaints.inverse = !cs.fillBackground;

        // update is false, so cached gallery bitmaps are kept and only the settings, preset
        // indices and click listeners are set.
        bindGalleryImages(this, cs, false);
        // Runs last, after bindCheckBox has attached checkedListener to the checkboxes, and
        // attaches the same listener to the tabs and the second-hand type radios.
        onViewsBound();
    }

    /**
     * Build the color picker list and bind the color picker views and their undo buttons.
     */
    public final void bindColorPickers(ClockSettings cs) {
        // The theme built from the current settings supplies most default colors, so the defaults
        // follow the active theme.
        ClockTheme currentTheme = ClockTheme.create(cs);
        // Dark defaults are used when either the dark theme is active or the settings are in night
        // mode. They decide the text, dial, marker, background and system bar defaults below.
        boolean darkMode = cs.isDarkThemeActive() || cs.nightMode;
        // Rows of five values in the order given in the colorItems field comment, matching
        // colorRowStride. The fifth value of each row is not read in this method. A row with undo
        // id 0 has no undo button of its own.
        colorItems = new Object[]{
                R.id.prayer_marker_col_btn, "pray_marker_color1", currentTheme.faceGradientColors[0],
                R.id.prayer_marker_col_btn_undo, true,
                R.id.prayer_marker_col_btn2, "pray_marker_color2", currentTheme.faceGradientColors[1],
                0, true,

                R.id.moon_col_btn, "moon_segment_color1", 0x00d0d0d0,
                R.id.moon_col_btn_undo, true,
                R.id.moon_col_btn2, "moon_segment_color2", 0xb0ffffff,
                0, true,

                R.id.horizon_day_col, "horizon_day_col", currentTheme.highlightColor,
                R.id.horizon_col_undo, false,
                R.id.horizon_night2_col, "horizon_night_col", currentTheme.dialColor,
                R.id.horizon_night_col_undo, false,

                R.id.civil_twilight_col, "civil_twilight_col", currentTheme.lightBlue,
                R.id.civil_twilight_col_undo, false,
                R.id.nautical_twilight_col, "nautical_twilight_col", currentTheme.midBlue,
                R.id.nautical_twilight_col_undo, false,
                R.id.astronomical_twilight_col, "astronomical_twilight_col", currentTheme.darkBlue,
                R.id.astronomical_twilight_col_undo, false,

                R.id.hour_hand_col1, "hour_hand_col1", currentTheme.hourHandColor,
                R.id.hour_hand_col_undo, true,
                R.id.hour_hand_col2, "hour_hand_col2", currentTheme.secondHandColor,
                0, true,
                R.id.minute_hand_col1, "minute_hand_col1", currentTheme.hourHandColor,
                R.id.minute_hand_col_undo, true,
                R.id.minute_hand_col2, "minute_hand_col2", currentTheme.secondHandColor,
                0, true,

                R.id.hemisphere_un_col1, null, 0,
                R.id.hemisphere_un_col_undo, true,
                R.id.hemisphere_un_col2, null, 0,
                0, true,

                R.id.eqt_col1, null, 0,
                R.id.eqt_col_undo, true,
                R.id.eqt_col2, null, 0,
                0, true,

                R.id.utc_col1, null, 0,
                R.id.utc_col_undo, true,
                R.id.utc_col2, null, 0,
                0, true,

                R.id.bezel_col1, "bezel_col1", 0x40000000,
                R.id.bezel_col_undo, true,
                R.id.bezel_col2, "bezel_col2", 0xffffc000,
                0, true,
                R.id.bezel_col3, "bezel_col3", 0xff403000,
                0, false,

                R.id.sec_hand_col, "sec_hand_col", currentTheme.getHandColor(),
                R.id.sec_hand_col_undo, false,

                R.id.text_col, "text_col", darkMode ? -1 : -16777216,
                R.id.text_col_undo, false,
                R.id.dial_col, "dial_col", darkMode ? -16777216 : -1,
                R.id.dial_col_undo, false,
                R.id.dial_markerx_col, "dial_marker_col", darkMode ? -1 : -16777216,
                R.id.dial_markerx_col_undo, false,
                R.id.background_col, "background_col", darkMode ? -16777216 : -2593,
                R.id.background_col_undo, false,
                R.id.golden_col, "golden_col", currentTheme.minuteTickColor,
                R.id.golden_col_undo, false,
                R.id.blue_col, "blue_col", currentTheme.primaryFontColor,
                R.id.blue_col_undo, false,
                R.id.hunt_col, "hunt_col", currentTheme.alarmColor,
                R.id.hunt_col_undo, false,

                R.id.sys_status_col, "sys_status_col", darkMode? 0xff000000 : 0xff1f81b5,
                R.id.sas_col_undo, true,
                R.id.sys_action_col, "sys_action_col", darkMode? 0xff000000 :
                        getResources().getColor(R.color.colorPrimaryDark),  0, true,
                R.id.sys_system_col, "sys_system_col", darkMode? 0xff000000 : 0xff1f81b5,
                0, false,
        };

        // Every row here has a null key, so the binding loop fills in key and default from
        // ClockSettings.colorMap for each view found. The 0x00000000 defaults are then
        // overwritten.
        final Object[] concho = {
                R.id.zsu_concho_col1, null, 0x00000000,
                R.id.zsu_concho_col_undo, true,
                R.id.zsu_concho_col2, null, 0x00000000,
                0, true,
                R.id.zsu_concho_col3, null, 0x00000000,
                0, false,

                R.id.zsu_number_col1, null, 0x00000000,
                R.id.zsu_number_col_undo, true,
                R.id.zsu_number_col2, null, 0x00000000,
                0, true,
                R.id.zsu_number_col3, null, 0x00000000,
                0, false,

                R.id.zsu_hhand_col1, null, 0x00000000,
                R.id.zsu_hhand_col_undo, true,
                R.id.zsu_hhand_col2, null, 0x00000000,
                0, true,
                R.id.zsu_hhand_col3, null, 0x00000000,
                0, false,

                R.id.zsu_marker_col1, null, 0x00000000,
                R.id.zsu_marker_col_undo, true,
                R.id.zsu_marker_col2, null, 0x00000000,
                0, true,
                R.id.zsu_marker_col3, null, 0x00000000,
                0, false,

                R.id.zsu_dial_col, null, 0x00000000,
                R.id.zus_dial_col_undo, false,
                R.id.zsu_app_bg_col, null, 0x00000000,
                R.id.zsu_app_bg_col_undo, false,
                R.id.zsu_mechanics_col, null, 0x00000000,
                R.id.zsu_mechanics_col_undo, false,
                R.id.fb_border_col, null, 0x00000000,
                0, false,

                R.id.lemni_daycol1, null, 0x00000000,
                R.id.lemni_daycol_undo, true,
                R.id.lemni_daycol2, null, 0x00000000,
                0, true,
                R.id.lemni_nightcol1, null, 0x00000000,
                R.id.lemni_nightcol_undo, true,
                R.id.lemni_nightcol2, null, 0x00000000,
                0, true,
        };

        // The concho rows are appended, so rows of the first block keep their offsets. Offsets are
        // counted in the merged array that the undo listeners get as j.
        ArrayList<Object> tmpl = new ArrayList<Object>(Arrays.asList(colorItems));
        tmpl.addAll(Arrays.asList(concho));
        colorItems = tmpl.toArray();

        // Configure handlers for these color picker items
        for (int j = 0; j < colorItems.length; j += colorRowStride /* moving in the order of
                parameters above above */) {
            final int buttonId = (Integer)colorItems[j + 0];
            final View button = findViewById(buttonId);
            // A row whose view is not in the layout is skipped entirely. A row with a null key
            // then keeps null in colorItems.
            if (button != null) {

                // Entries without a preference key take key and default color from the color map.
                if (colorItems[j + 1] == null) {
                    final RegisteredString entry = (RegisteredString) ClockSettings.colorMap.get(buttonId);
                    if (entry == null) {
                        System.err.println("Missing color value in colorMap");
                        throw new RuntimeException("Missing color value in colorMap");
                    }
                    colorItems[j + 1] = entry.label;
                    final RegisteredString colorEntry = (RegisteredString) ClockSettings.colorMap.get(buttonId);
                    int x;
                    if (colorEntry == null) {
                        System.err.println("Missing color value in colorMap");
                        x = 0xff123456;
                    } else {
                        x = colorEntry.code;
                    }

                    colorItems[j + 2] = x;
                }
                String prefKey = (String) colorItems[j + 1];
                int defaultColor = (Integer) colorItems[j + 2];
                int undoId = (Integer) colorItems[j + 3];

                // The stored color wins. The row default is used only when the key has never been
                // written.
                int c = cs.getIntPref(prefKey, defaultColor);
                applyColorToView(button, c);

                // The listener gets the resolved key and default, plus the view, so it can recolor
                // that same view.
                final ColorClickListener ccl = new ColorClickListener(this, cs, prefKey,
                        defaultColor, button);
                // Color views must be Buttons or ColorPanelViews. Any other view type throws
                // ClassCastException.
                if (button instanceof Button) {
                    ((Button)button).setOnClickListener(ccl);
                } else {
                    ((ColorPanelView)button).setOnClickListener(ccl);
                }
                // A nonzero undo id requires that undo button to exist whenever its picker exists,
                // because findViewById is used without a null check.
                if (undoId != 0) {
                    ((Button) findViewById(undoId)).setOnClickListener(
                            new ColorUndoClickListener(this, cs, j, undoId));
                }
            }
        }
    }

    /**
     * Build the number item list and bind its sliders, color pickers, undo buttons and checkboxes.
     */
    public final void bindSeekBars(ClockSettings cs) {
        // settingUp stays true while the sliders and checkboxes are given their initial values.
        // The finally block clears it even when binding throws. The ViewStateUpdater posted at the
        // end runs only after it has been cleared.
        settingUp = true;
        try {
            // The default checked state for the hand line checkboxes: checked only when a dark
            // theme is stored and it is not the gray variant.
            boolean max_r = cs.isDarkThemeStored() && !cs.isDarkThemeGray();
            // The default font color for both font rows: -1 (all bits set) when dark theme or
            // night mode is on, otherwise -16777216.
            boolean visAlt = cs.isDarkThemeActive() || cs.isNightMode();

            boolean t_12h = false;
            // t_12h is true only if the system setting TIME_12_24 is exactly "12". A missing
            // setting makes equals fail with an exception, which is caught and leaves the default
            // false. It is the default for the zsu_12h_digits checkbox.
            try {
                t_12h = Settings.System.getString(getContentResolver(), Settings.System.TIME_12_24).equals("12");
            } catch (Exception ex) {
            }

            // Rows of eleven values in the order given in the numberItems field comment. A row is
            // a slider row (checkbox id 0, null checkbox key), a checkbox-only row (slider id 0),
            // or a slider with its own checkbox, as in the four line width rows. The stored value
            // is progress plus base. For example, hour_hand_length with max 200 and base 50 stores
            // 50..250, and pray_marker_line_width with max 790 and base 10 stores 10..800.
            numberItems = new Object[]{
                    R.id.pray_marker_line_cb, false, "pray_marker_line_check",
                    R.id.pray_marker_line_width, "pray_marker_line_width", 790, 10,
                    R.id.pray_marker_line_width_undo, null, 0, 0,
                    R.id.hour_hand_line_cb, max_r, "hour_hand_line_check",
                    R.id.hour_hand_line_width, "hour_hand_line_width", 390, 10,
                    R.id.hour_hand_line_width_undo, null, 0, 0,
                    R.id.minute_hand_line_cb, max_r, "minute_hand_line_check",
                    R.id.minute_hand_line_width, "minute_hand_line_width", 390, 10,
                    R.id.minute_hand_line_width_undo, null, 0, 0,
                    R.id.second_hand_line_cb, max_r, "second_hand_line_check",
                    R.id.second_hand_line_width, "second_hand_line_width", 390, 10,
                    R.id.second_hand_line_width_undo, null, 0, 0,

                    0, false, null,
                    R.id.pray_marker_size, "pray_marker_size", 450, 50,
                    R.id.pray_marker_size_undo, null, 0, 0,

                    0, false, null,
                    R.id.pray_marker_radius, "pray_marker_radius", 150, 50,
                    R.id.pray_marker_radius_undo, null, 0, 0,

                    0, false, null,
                    R.id.moon_segment_r1, "moon_segment_r1", 2000, 0,
                    R.id.moon_segment_r1_undo, null, 0, 0,

                    0, false, null,
                    R.id.moon_segment_r2, "moon_segment_r2", 200, 0,
                    R.id.moon_segment_r2_undo, null, 0, 0,

                    0, false, null,
                    R.id.font1_weight, "font1_weight", 1000, 0,
                    0, null, 0, 0,

                    0, false, null,
                    R.id.font2_weight, "font2_weight", 1000, 0,
                    0, null, 0, 0,

                    0, false, null,
                    R.id.font1_size, "font1_size", 300, 1,
                    R.id.font1_undo, "font1_col", R.id.font1_col_btn, visAlt ? -1 : -16777216,

                    0, false, null,
                    R.id.font2_size, "font2_size", 300, 1,
                    R.id.font2_undo, "font2_col", R.id.font2_col_btn, visAlt ? -1 : -16777216,

                    0, false, null,
                    R.id.bezel_size, "bezel_size", 300, 0,
                    R.id.bezel_size_undo, null, 0, 0,

                    0, false, null,
                    R.id.hour_hand_length, "hour_hand_length", 200, 50,
                    R.id.hour_hand_length_undo, null, 0, 0,
                    0, false, null,
                    R.id.hour_hand_width, "hour_hand_width", 400, 20,
                    R.id.hour_hand_width_undo, null, 0, 0,
                    0, false, null,
                    R.id.minute_hand_length, "minute_hand_length", 120, 50,
                    R.id.minute_hand_length_undo, null, 0, 0,
                    0, false, null,
                    R.id.minute_hand_width, "minute_hand_width", 400, 20,
                    R.id.minute_hand_width_undo, null, 0, 0,
                    0, false, null,
                    R.id.second_hand_length, "second_hand_length", 120, 50,
                    R.id.second_hand_length_undo, null, 0, 0,
                    0, false, null,
                    R.id.second_hand_width, "second_hand_width", 400, 20,
                    R.id.second_hand_width_undo, null, 0, 0,

                    0, false, null,
                    R.id.zsu_number_scale, "zsu_number_scale", 200, 1,
                    R.id.zsu_number_scale_undo, null, 0, 0,
                    0, false, null,
                    R.id.zsu_ratio_scale, "zsu_ratio_scale", 200, 1,
                    R.id.zsu_ratio_scale_undo, null, 0, 0,

                    0, false, null,
                    R.id.zsu_concho_width_scale, "zsu_concho_width_scale", 200, 1,
                    R.id.zsu_concho_width_scale_undo, null, 0, 0,
                    0, false, null,
                    R.id.lmn_hand_width, "lmn_hand_width", 200, 1,
                    R.id.lmn_hand_width_undo, null, 0, 0,
                    0, false, null,
                    R.id.zsu_day_start, "zsu_day_start", 12 * 60, 0,
                    R.id.zsu_day_start_undo, null, 0, 0,

                    0, false, null,
                    R.id.zsu_day_end, "zsu_day_end", 24 * 60, 0,
                    R.id.zsu_day_end_undo, null, 0, 0,

                    R.id.zsu_draw_minute_hand, true, "zsu_draw_minute_hand",
                    0, null, 0, 0,
                    0, null, 0, 0,
                    R.id.lmn_draw_construction, false, "lmn_draw_construction",
                    0, null, 0, 0,
                    0, null, 0, 0,
                    R.id.zsu_12h_digits, t_12h, "zsu_12h_digits",
                    0, null, 0, 0,
                    0, null, 0, 0,
                    R.id.zsu_rotate_numbers, false, "zsu_rotate_numbers",
                    0, null, 0, 0,
                    0, null, 0, 0,
                    R.id.zsu_show_sunrise, false, "zsu_show_sunrise",
                    0, null, 0, 0,
                    0, null, 0, 0,
                    R.id.cb_zoom_pan, false, "cb_zoom_pan",
                    0, null, 0, 0,
                    0, null, 0, 0,

                    0, false, null,
                    R.id.zsu_zoom, "zsu_zoom", 200, 0,
                    R.id.zsu_zoom_undo, null, 0, 0,
                    0, false, null,
                    R.id.zsu_pan_x, "zsu_pan_x", 200, 0,
                    R.id.zsu_pan_x_undo, null, 0, 0,
                    0, false, null,
                    R.id.zsu_pan_y, "zsu_pan_y", 200, 0,
                    R.id.zsu_pan_y_undo, null, 0, 0,
                    0, false, null,
                    R.id.zsu_tpan_y, "zsu_tpan_y", 100, 0,
                    R.id.zsu_tpan_y_undo, null, 0, 0,

                    R.id.fb_draw_outer_border, false, "fb_draw_outer_border",
                    0, null, 0, 0,
                    0, null, 0, 0,
                    R.id.fb_bold, false, "fb_bold",
                    0, null, 0, 0,
                    0, null, 0, 0,
                    R.id.fb_rainbow, true, "fb_rainbow",
                    0, null, 0, 0,
                    0, null, 0, 0,

                    0, false, null,
                    R.id.fb_r1, "fb_r1", 200, 0,
                    R.id.fb_r1_undo, null, 0, 0,
                    0, false, null,
                    R.id.fb_r2, "fb_r2", 200, 0,
                    R.id.fb_r2_undo, null, 0, 0,
                    0, false, null,
                    R.id.fb_width, "fb_width", 200, 0,
                    R.id.fb_width_undo, null, 0, 0,
            };

            // Steps one eleven-value row at a time. Every row must be complete, because all eleven
            // cells are unboxed on each pass.
            for (int j = 0; j < numberItems.length; j += seekRowStride
                    /* moving in the memory order as defined above */) {
                int checkBoxId = (Integer) numberItems[j + 0];
                // These casts require every row to use Integer, Boolean and String or null in the
                // right cells. A Boolean in the slider-id cell would throw ClassCastException.
                boolean checkBoxState = (Boolean) numberItems[j + 1];
                String prefsName = (String) numberItems[j + 2];
                int seekBarId = (Integer) numberItems[j + 3];
                String seekBarPrefKey = (String) numberItems[j + 4];
                int seekBarMax = (Integer) numberItems[j + 5];
                int seekBarBase = (Integer) numberItems[j + 6];
                int defaultButtonId = (Integer) numberItems[j + 7];
                final String colorPrefKey = (String)numberItems[j + 8];
                final int colorPanelId = (Integer)numberItems[j + 9];
                final int colorDefault = (Integer)numberItems[j + 10];

                // Configure the slider.
                SeekBar sb = seekBarId == 0 ? null : (SeekBar) findViewById(seekBarId);
                if (sb != null) {
                    sb.setMax(seekBarMax);

                    // The fallback used when the key is unset depends on the slider, then the base
                    // is subtracted to get the progress. Unset hour_hand_length gives 100 - 50 =
                    // 50, unset moon_segment_r1 gives 1894 - 0, unset zsu_day_end gives 360, unset
                    // font1_size gives 100 - 1 = 99, and unset font weights give 400.
                    sb.setProgress(cs.getIntPref(seekBarPrefKey,
                            seekBarId == R.id.moon_segment_r1 ? 1894 :
                            seekBarId == R.id.moon_segment_r2 ? 149 :
                            seekBarId == R.id.zsu_day_start ? 0 :
                            seekBarId == R.id.zsu_day_end ? 24 * 15 :
                            seekBarId == R.id.zsu_tpan_y ? 100 :
                                    (seekBarId == R.id.font1_weight || seekBarId == R.id.font2_weight) ? 400 : 100) -
                            seekBarBase);

                    // The listener gets the base, so it can store progress plus base. It also gets
                    // the slider id, so it can tell sliders apart.
                    final SeekBarListener listener =
                            new SeekBarListener(this, cs, seekBarPrefKey, seekBarBase, seekBarId);
                    sb.setOnSeekBarChangeListener(listener);
                }

                // Configure the color picker of this row
                final ColorPanelView cpv = colorPanelId == 0 ? null :
                        (ColorPanelView) findViewById(colorPanelId);
                if (cpv != null) {
                    applyColorToView(cpv, cs.getIntPref(colorPrefKey, colorDefault));
                    // The color panel is bound with the same listener type as in bindColorPickers,
                    // using the row's key and default.
                    final ColorClickListener cpl = new ColorClickListener(this, cs, colorPrefKey, colorDefault,
                            cpv);
                    cpv.setOnClickListener(cpl);
                }

                final Button undoButton = defaultButtonId == 0 ? null :
                        (Button) findViewById(defaultButtonId);
                if (undoButton != null) {
                    // The undo listener gets this row's offset j into numberItems, so it can read
                    // the row's key, base and default. Reordering rows after building would point
                    // it at the wrong row.
                    final NumberUndoClickListener undoButtonListener =
                            new NumberUndoClickListener(this, cs, j);
                    undoButton.setOnClickListener(undoButtonListener);
                }
                // Configure any associated checkboxes
                final CheckBox cb = checkBoxId == 0 ? null :
                        (CheckBox) findViewById(checkBoxId);
                // A checkbox is bound only when the row has a checkbox key. The slider rows carry
                // null there and are left out.
                if (cb != null && prefsName != null) {
                    boolean b = cs.getBooleanPref(prefsName, checkBoxState);
                    cb.setChecked(b);
                    // With the rainbow border on, the border color panel is disabled. The layout
                    // must then contain fb_border_col, because it is cast and used without a null
                    // check.
                    if (checkBoxId == R.id.fb_rainbow) {
                        ((ColorPanelView)findViewById(R.id.fb_border_col)).setEnabled(!b);
                    }
                    // The listener gets the slider too, so it can follow the checkbox with the
                    // slider's enabled state.
                    SettingCheckListener listener =
                            new SettingCheckListener(this, sb, cs, prefsName, checkBoxId, cb);
                    cb.setOnCheckedChangeListener(listener);
                    // A slider with a checkbox is enabled only while that checkbox is checked.
                    // Sliders without one keep the enabled state they have in the layout.
                    if (sb != null) {
                        sb.setEnabled(b);
                    }
                }
            }// for numberItems

            // Posted, so it runs after the finally block has cleared settingUp, on the next pass
            // of the handler's looper.
            handler.post(new ViewStateUpdater(this, cs));
        } finally {
            settingUp = false;
        }
    }

    /**
     * Binds each gallery view found for conchoIds: its settings, its preset index, which is its
     * position in conchoIds, and a click listener. With update true, it also drops and recycles
     * each cached bitmap so the view redraws. skipGalleryRefresh is consumed by exactly one update
     * call: that call clears the flag and returns without touching anything. Calls with update
     * false ignore the flag and leave it set.
     */
    public final void bindGalleryImages(final Context c, ClockSettings cs, boolean update) {
        if (skipGalleryRefresh && update) {
            skipGalleryRefresh = false;
            return;
        }

        for (int j = 0; j < conchoIds.length; j++) {
            final int id = conchoIds[j];
            final View view = findViewById(id);
            if (view != null) {
                final SunclockGalleryImageView gallery = (SunclockGalleryImageView) view;
                gallery.settings = cs;
                gallery.presetIndex = j;

                if (update) {
                    if (gallery.cachedBitmap != null) {
                        // The old bitmap is recycled before the reference is dropped, to free its
                        // pixel memory. postInvalidate schedules the redraw, which then has to
                        // build a new bitmap.
                        gallery.cachedBitmap.recycle();
                    }
                    gallery.cachedBitmap = null;
                    gallery.postInvalidate();
                }
                // The filename is read after settings and presetIndex are assigned, and is handed
                // to the click listener together with the settings.
                final String filenameId = gallery.getPrefFilename();
                view.setOnClickListener(new PostClickListener(this, c, filenameId, cs));
            }
        }
    }

    /**
     * Shows the parameters of the selected prayer calculation method. It returns when there is no
     * spinner, so layouts without the prayer section are handled.
     */
    public final void updatePrayerTimesText() {
        if (methodSpinner == null) {
            return;
        }
        // The selected position is the method index, and a new AstroUtil is built on each call to
        // read its methodParams table.
        int method = methodSpinner.getSelectedItemPosition();

        AstroUtil au = new AstroUtil();
        double methodParam[] = (double[]) au.methodParams.get(method);

        ((TextView)(findViewById(R.id.praytime_fajr_val))).setText(methodParam[0] + "\u00B0");
        // A maghrib value of 0 is shown as "0.0" with no unit, whatever the unit flag.
        if (methodParam[2] == 0) {
            ((TextView)(findViewById(R.id.praytime_maghrib_val))).
                    setText(String.valueOf(methodParam[2]));
        } else {
            ((TextView)(findViewById(R.id.praytime_maghrib_val))).setText(
                    String.valueOf(methodParam[2]) + (methodParam[1] == 0 ? "\u00B0" : " minutes"));
        }
        ((TextView)(findViewById(R.id.praytime_isha_val))).
                setText(String.valueOf(methodParam[4]) +
                        (methodParam[3] == 0 ? "\u00B0" : " minutes"));
    }

    // Notify all potentially existing widgets of this app that their preferences have changed.
    public final void updateWidgets() {
        // While widgetsPaused is set, nothing is refreshed, neither the shared settings nor any
        // widget.
        if (!widgetsPaused) {
            if (!(this instanceof ActivityPreferencesWidget1)) {
                boolean isWidget2 = this instanceof ActivityPreferencesWidget2;
            }
            // The shared settings instance, when it exists, reloads its prefs first, so the widget
            // update below reads the newly written values.
            ClockSettings shared = ClockSettings.sharedInstance;
            if (shared != null) {
                int flags = SundayWidget1.defaultFlags;
                shared.initPrefs(this);
            }
            // A fresh SundayWidget1 object is used only to call updateAllWidgets with this
            // activity as context.
            new SundayWidget1().updateAllWidgets(this);
        }
    }

    /**
     * Zoom and pan controls are enabled only while cb_zoom_pan is set, and each label shows the
     * stored value as the user sees it. Missing groups are ignored by setGroupEnabled, but the pan
     * x, pan y and zoom labels must exist.
     */
    public final void updateZoomLabels(ClockSettings cs) {
        boolean enable = cs.getBooleanPref("cb_zoom_pan", false);
        setGroupEnabled((ViewGroup) findViewById(R.id.zoom_pan_group_a), enable);
        setGroupEnabled((ViewGroup) findViewById(R.id.zoom_pan_group_b), enable);
        setGroupEnabled((ViewGroup) findViewById(R.id.zoom_pan_group_c), enable);
        setGroupEnabled((ViewGroup) findViewById(R.id.zoom_pan_group_d), enable);
        // Pan values are stored with 100 as the center (slider 0..200, base 0), so the label shows
        // the offset. Stored 130 shows 30, and stored 40 shows -60.
        int x = cs.getIntPref("zsu_pan_x", 100) - 100;
        ((TextView) findViewById(R.id.zsu_pan_x_tf)).setText("\u2194\ufe0f " + x);
        x = cs.getIntPref("zsu_pan_y", 100) - 100;
        ((TextView) findViewById(R.id.zsu_pan_y_tf)).setText("\u2195\ufe0f " + x);
        // The text pan label is optional in the layout and is only written when present.
        if (findViewById(R.id.zsu_tpan_y_tf) != null) {
            x = cs.getIntPref("zsu_tpan_y", 100) - 100;
            ((TextView) findViewById(R.id.zsu_tpan_y_tf)).setText("\ud83d\udcdc " + x);
        }
        // Example: stored 60 gives 60 / 2 + 50 = 80 and shows 80%. Stored 61 also gives 80,
        // because of integer division. Stored 150 shows 150%, and stored 0 gives the lowest value,
        // 50%.
        x = cs.getIntPref("zsu_zoom", 100);
        // Slider values below 100 zoom out at half the rate
        float zoom = (x < 100 ? x / 2 + 50 : x) / 100.0f;
        ((TextView) findViewById(R.id.zsu_zoom_tf)).setText("\ud83d\udd0e  " + (int) (zoom * 100.0f) + "%");

        // The layout runnable is posted only when the layout has the rightOfSunclock view. It gets
        // the zoom/pan enabled flag.
        if (findViewById(R.id.rightOfSunclock) != null) {
            handler.post(new SunclockLayoutRunnable(this, enable));
        }
    }

    /**
     * The settings edited by this screen.
     */
    public abstract ClockSettings getSettings();

    /**
     * The widget id of this screen. It is passed on when automatic location setup starts from the
     * menu.
     */
    public abstract int getWidgetId();

    /**
     * The string resource used as the screen title in initViews.
     */
    public abstract int getTitleResId();

    /**
     * The layout is inflated and bound from getSettings() before setupActivity runs, so
     * setupActivity can rely on the views being present.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(getSettings(), true);
        setupActivity(this);
    }

    /**
     * Inflate the options menu.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_preferences_zsu, menu);
        // The menu is inflated first, and the base class result decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Set the view enabled state of a group and all its children. When enabling, the prayer marker
     * line width slider is only enabled if its checkbox is checked.
     */
    public static void setGroupEnabled(ViewGroup group, boolean enable) {
        // A null group is a no-op, so callers can pass a findViewById result for a group the
        // layout lacks.
        if (group == null) {
            return;
        }
        group.setEnabled(enable);
        // Child groups are handled recursively, so the whole subtree gets the same state, apart
        // from the rule below.
        for (int i = 0; i < group.getChildCount(); i++) {
            final View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                setGroupEnabled((ViewGroup) child, enable);
            } else if (enable && child.getId() == R.id.pray_marker_line_width) {
                CheckBox cb = (CheckBox) group.findViewById(R.id.pray_marker_line_cb);
                if (cb != null && cb.isChecked()) {
                    child.setEnabled(true);
                }
            } else {
                child.setEnabled(enable);
            }
        }
    }

    /**
     * Toggle the visibility of hints.
     */
    public static void setHintsVisible(ViewGroup group, boolean show) {
        // GONE also removes hints from layout, so the lines close up. The group must be non-null,
        // because it is used without a check.
        final int status = show ? View.VISIBLE : View.GONE;
        for (int i = 0; i < group.getChildCount(); i++) {
            final View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                setHintsVisible((ViewGroup) child, show);
            } else {
                // Only leaf views tagged with the exact string "hint" change. Untagged views and
                // views with other tags keep their visibility.
                final Object tag = child.getTag();
                if (tag != null && tag.equals("hint")) {
                    child.setVisibility(status);
                }
            }
        }
    }

    /**
     * Stop all resource consuming methods.
     */
    @Override
    public final void onPause() {
        // Pausing the preview view is expected to stop its drawing work while the screen is in the
        // background.
        super.onPause();
        SundayView view = clockView;
        view.paused = true;

        ClockDrawer drawer = view.drawEngine;
        if (drawer != null) {
            // Every face element is unhidden, so none stays hidden after leaving the screen.
            FaceElement elements[] = drawer.faceElements;
            if (elements != null) {
                for (int n = 0; n < elements.length; n++) {
                    elements[n].hidden = false;
                }
            }
            // Both draw flags are static, so turning them off affects every user of those
            // painters, not only this preview.
            DateTextPainter.drawEnabled = false;
            PrayerTimesOverlay.drawEnabled = false;
        }
        ScrollView scrollView = (ScrollView) findViewById(R.id.pref_root_scrollview);
        if (scrollView != null) {
            // The scroll position goes into a static field, so it is shared by all preference
            // screens and survives into the next onResume, even of a different subclass.
            scrollPosition = scrollView.getScrollY();
        }
    }

    /**
     * Reapply the settings, show the battery optimization status and restore the scroll position.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ClockSettings cs = getSettings();
        // The preview is pointed at the current settings again and reapplies them, because the
        // settings may have changed while the screen was in the background.
        clockView.settings = cs;
        clockView.applyResumeState(false);
        ClockTheme.applySystemBarColors(this, getSettings());
        // On settings not yet initialized, a stored sunrise flag is cleared both in prefs and in
        // the zsu_show_sunrise checkbox. The checkbox must exist when this branch runs.
        if (!cs.initialized && cs.getBooleanPref("zsu_show_sunrise", false)) {
            cs.prefs.edit().putBoolean("zsu_show_sunrise", false).apply();
            ((CheckBox)findViewById(R.id.zsu_show_sunrise)).setChecked(false);
        }
        try  {
            final String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // The battery optimization status is shown only on API 23 and above, and only when the
            // layout has the status field. isIgnoringBatteryOptimizations exists only from that
            // level.
            if (pm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    findViewById(R.id.tf_battery_opti_status) != null) {
                // Not ignoring optimizations means the app is optimized. The wording maps ignored
                // to "not optimized".
                final int statusId = pm.isIgnoringBatteryOptimizations(packageName) ?
                        R.string.bat_stat_is_not_optimized :
                        R.string.bat_stat_is_optimized;
                ((TextView)findViewById(R.id.tf_battery_opti_status)).setText(statusId);
                ((Button)findViewById(R.id.btn_change_battery_opti_status)).setOnClickListener(
                        new SettingsOrToggleClickListener(0, this));
            } else {
                // Otherwise the separator, status, hint and button are all hidden, and each one is
                // checked for presence first.
                int ids[] = new int[] { R.id.tf_battery_opti_status_sepa,
                        R.id.tf_battery_opti_status, R.id.tf_battery_opti_status_hint,
                        R.id.btn_change_battery_opti_status };
                for (int id : ids) {
                    View view;
                    if ((view = findViewById(id)) != null) {
                        view.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Throwable ex) {
            // Any failure in the battery section is printed, and the rest of onResume still runs.
            ex.printStackTrace();
        }
        final ScrollView scrollView = (ScrollView)
                findViewById(R.id.pref_root_scrollview);
        if (scrollView != null) {
            // The restore is posted to the scroll view, so it runs later on the UI thread and not
            // inside onResume. The runnable gets the activity for the saved position.
            scrollView.post(new ScrollRestoreRunnable(this, scrollView));
        }
        clockView.updateStatusBarColor();
    }

    /**
     * Cancel the location dialog.
     */
    @Override
    public final void onStop() {
        super.onStop();
        // The location dialog is a static shared with ActivityMain. It is cleared only after
        // cancel succeeded, and any failure is swallowed so onStop completes.
        if (ActivityMain.locationDialog != null) {
           try { ActivityMain.locationDialog.cancel();
                 ActivityMain.locationDialog = null;
           } catch (Throwable ex) { }
        }
    }

    /**
     * React to menu item selection.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cb_show_hints: {
                // The menu item's checked state is toggled by hand, and the new state becomes
                // cs.showHints before hints under preferenceViewport are shown or hidden.
                item.setChecked(item.isChecked() ? false : true);
                getSettings().showHints = item.isChecked();
                boolean b = getSettings().showHints;
                setHintsVisible((ViewGroup) findViewById(R.id.preferenceViewport), b);
                return true;
            }
            case R.id.copy_to_clip: {
                // The full settings export is put on the clipboard as a plain text clip.
                String s = getSettings().exportToString();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("TwinClock", s);
                cm.setPrimaryClip(clipData);
                return true;
            }
            case R.id.menu_animation:
                // Each selection moves the preview to its next animation mode.
                clockView.cycleMode();
                return true;
            case R.id.menu_donate:
                startActivity(new Intent(this, ActivityDonate.class));
                return true;
            case R.id.menu_help:
                try {
                    // A missing help activity is only printed, and the item still counts as
                    // handled.
                    startActivity(new Intent(this, ActivityHelp.class));
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
                return true;
            case R.id.menu_loc_auto:
                // The widget id lets location setup know which screen it is configuring.
                ActivityLocationAuto.startLocationSetup(this, getWidgetId());
                return true;
            case R.id.menu_loc_manual:
                ActivityMain.startManualLocation(this);
                return true;
            case R.id.paste_from_clip: {
                ClockSettings s = getSettings();
                // Any failure, such as an empty clipboard or a non-text clip, is swallowed, and
                // nothing is imported.
                try {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = cm.getPrimaryClip();
                    String settings = clip.getItemAt(0).getText().toString();
                    SettingsImporter.importSettings(this, s, settings);
                } catch (Exception ex) {
                }
                return true;
            }
            case R.id.pref_load: {
                // The settings are captured before the picker opens. onActivityResult imports into
                // pendingSettings when request code 41 comes back.
                pendingSettings = getSettings();
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("text/plain");
                try {
                    // Request code 41 means load and 40 means save. They must match the branches
                    // in onActivityResult.
                    startActivityForResult(intent, 41);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }
            case R.id.pref_save: {
                pendingSettings = getSettings();
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("text/plain");
                // The picker is offered this default file name.
                intent.putExtra(Intent.EXTRA_TITLE, "noname.twinclock");
                try {
                    startActivityForResult(intent, 40);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }
            case R.id.reset_btn: {
                ClockSettings s = getSettings();
                // After the prefs are cleared, night mode is read again from the current UI
                // configuration. A RegisteredString for zsu_app_bg_col is then built against
                // colorMap, with a default that depends on night, before initPrefs reloads.
                s.clearPrefs(s.prefs.edit(), true);
                // Night mode of the current UI configuration
                boolean night = (getResources().getConfiguration().uiMode & 0x30) == 32;
                s.nightMode = night;
                new RegisteredString(ClockSettings.colorMap, R.id.zsu_app_bg_col, "zsu_app_bg_col",
                        night ? -16777216 : -1510401);
                s.initPrefs(this);
                // Widgets are refreshed from the reset prefs, then the activity restarts itself
                // with the same intent so every control is bound again from scratch.
                updateWidgets();
                finish();
                startActivity(getIntent());
                return true;
            }
            case R.id.share_pref_img_btn: {
                ClockSettings s = getSettings();
                SundayView sv = clockView;
                try {
                    // The PNG is written through try-with-resources, so the file is closed before
                    // it is handed to the share call. Any failure is only printed.
                    final File outFile = AdHelper.getTempFile(this,
                            s,  ".png");
                    try (FileOutputStream out = new FileOutputStream(outFile)) {
                        Bitmap bitmap = AdHelper.renderViewportBitmap(this, s, sv.getDrawEngine());
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    }

                    AdHelper.shareFile(this, outFile, "image/png",
                            R.string.menu_share_pref_screenshot, R.string.share_pref_image);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }
            case R.id.share_pref_txt_btn: {
                ClockSettings s = getSettings();
                try {
                    final File outFile = AdHelper.getTempFile(this, s, ".txt");
                    try (FileOutputStream out = new FileOutputStream(outFile)) {
                        // getBytes uses the platform default charset, and the stream is closed
                        // before sharing.
                        out.write(s.exportToString().getBytes());
                    }
                    AdHelper.shareFile(this, outFile, "text/plain",
                            R.string.menu_share_pref_subject, R.string.share_pref_text);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Converts a slider value (units of two minutes) to a time, minutes rounded down to quarters.
    public static String formatTime(PrefsActivity self, int timeValue) {
        int hours = (timeValue / 30) % 24;
        int minutes = (timeValue % 30) * 2;
        int minutesRemainder = minutes % 15;
        int roundedMinutes = minutesRemainder == 0 ? minutes : minutes - minutesRemainder;
        return roundedMinutes == 0 ? hours + ":00" : hours + ":" + roundedMinutes;
    }

    /**
     * Buttons are tinted by multiplying their background drawable with the color. Every other
     * non-null view must be a ColorPanelView and gets the color set directly. A null view is
     * ignored.
     */
    public static void applyColorToView(View view, int color) {
        if (view instanceof Button) {
            Button btn = (Button) view;
            btn.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        } else if (view != null) {
            ColorPanelView cpv = (ColorPanelView) view;
            cpv.setColor(color);
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Code 40 writes the export, 41 imports a file, and
     * 42 turns a picked image into the clock background.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 40) {
                try {
                    // Saves the export of pendingSettings to the chosen document. Any failure,
                    // including a missing result intent, is printed and otherwise ignored.
                    Uri uri = data.getData();
                    OutputStream os = getContentResolver().openOutputStream(uri);
                    os.write(pendingSettings.exportToString().getBytes());
                    os.flush();
                    os.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (requestCode == 41) {
                // The file is read line by line and every line gets "\n", so CRLF line ends become
                // LF and the text always ends with a newline. It is then imported into the
                // settings captured when the picker was opened.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                try {
                    InputStream s = getContentResolver().openInputStream(uri);
                    BufferedReader r = new BufferedReader(new InputStreamReader(s));
                    StringBuilder total = new StringBuilder();
                    String line;
                    while ((line = r.readLine()) != null) {
                        total.append(line + "\n");
                    }
                    s.close();
                    String settingsString = total.toString();
                    SettingsImporter.importSettings(this, pendingSettings, settingsString);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (requestCode == 42) {
                final ContentResolver resolver = getContentResolver();
                final ClockSettings settings = getSettings();
                try {
                    Uri uri = data.getData();

                    // The whole image is decoded first. getRealSize includes the system bars, so
                    // the crop targets the full display.
                    Bitmap bmp = MediaStore.Images.Media.getBitmap(resolver, uri);

                    Point screenSize = new Point();
                    getWindowManager().getDefaultDisplay().getRealSize(screenSize);

                    // Crop the image to the screen aspect ratio and scale it to the screen size.
                    float imageWidth = bmp.getWidth();
                    float imageHeight = bmp.getHeight();
                    float screenWidth = screenSize.x;
                    float screenHeight = screenSize.y;
                    // Scale factor that makes the image cover the whole screen. The larger ratio
                    // wins, so one side fits exactly and the other overhangs. Example: a 4000x3000
                    // image on a 1080x2400 screen gives scale = max(0.27, 0.8) = 0.8 and a scaled
                    // size of 3200x2400.
                    float scale = Math.max(screenWidth / imageWidth, screenHeight / imageHeight);
                    float scaledWidth = bmp.getWidth() * scale;
                    float scaledHeight = bmp.getHeight() * scale;

                    // The overhang is measured in original image pixels. In the example, (3200 -
                    // 1080) / 0.8 = 2650 and 0 vertically. The crop starts at x 1325 and is 4000 -
                    // 2650 = 1350 wide and 3000 high, centered.
                    float diffx = (scaledWidth - screenWidth) / scale;
                    float diffy = (scaledHeight - screenHeight) / scale;
                    Bitmap clipped = Bitmap.createBitmap(bmp, (int)diffx / 2, (int)diffy / 2,
                            (int)(imageWidth - diffx), (int)(imageHeight - diffy));
                    // createBitmap may hand back the source itself when the crop covers the whole
                    // image, so the source is recycled only when a new bitmap was made.
                    if (clipped != bmp) {
                        bmp.recycle();
                    }
                    // Scale the crop to exactly the screen size; in the example 1350x3000 becomes
                    // 1080x2400. A crop already of that size comes back itself and stays.
                    bmp = Bitmap.createScaledBitmap(clipped, (int) screenWidth, (int) screenHeight, true);
                    if (bmp != clipped) {
                        clipped.recycle();
                    }

                    // The file name starts with the settings prefix, so each settings set keeps
                    // its own background file. The result is stored as JPEG at quality 95, and the
                    // source URI is saved as a string under "backgroundImage".
                    File outFile = new File(getFilesDir(), settings.prefix + "background_image");
                    try (FileOutputStream out = new FileOutputStream(outFile)) {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    }
                    bmp.recycle();

                    settings.prefs.edit().putString("backgroundImage", uri.toString()).apply();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }

                // These steps run even when decoding or saving failed. Widgets are refreshed, and
                // the shared BitmapPaintHolder bitmap is recycled and cleared when the preview has
                // a style set, so it is not reused. The gallery is then rebound with update true.
                updateWidgets();
                if (clockView.getDrawEngine().stylePaints.style != null) {
                    if (BitmapPaintHolder.bitmap != null) {
                        BitmapPaintHolder.bitmap.recycle();
                        BitmapPaintHolder.bitmap = null;
                    }
                }
                bindGalleryImages(this, getSettings(), true);
            } else {
                // Unknown request code
                System.err.println("xxxx resultCode " + resultCode);
            }
        }
    }

    /**
     * The method spinner, hint, parameter and extras views must all exist. The two fasting views
     * are optional and are checked first.
     */
    public final void setPrayerVisible(boolean visible) {
        int stat = visible ? View.VISIBLE : View.GONE;
        findViewById(R.id.praytime_method_spinner).setVisibility(stat);
        findViewById(R.id.praytime_hint).setVisibility(stat);
        findViewById(R.id.praytime_params).setVisibility(stat);
        findViewById(R.id.praytime_extras).setVisibility(stat);
        if (findViewById(R.id.cb_show_muslim_fasting) != null) {
            findViewById(R.id.cb_show_muslim_fasting).setVisibility(stat);
        }
        if (findViewById(R.id.show_muslim_fasting_hint) != null) {
            findViewById(R.id.show_muslim_fasting_hint).setVisibility(stat);
        }
    }

    /**
     * While the sunrise display is on, the day start and day end groups are disabled, because the
     * sunrise setting takes their place.
     */
    public final void updateSunriseGroups(ClockSettings cs) {
        boolean sunriseShown = cs.getBooleanPref("zsu_show_sunrise", false);
        setGroupEnabled((ViewGroup) findViewById(R.id.zsu_day_start_group), !sunriseShown);
        setGroupEnabled((ViewGroup) findViewById(R.id.zsu_day_end_group), !sunriseShown);
    }

    /**
     * Binds one compound button to the shared checkedListener and sets its state from cs. Ids that
     * are missing or not CompoundButtons are skipped. The state is set before the listener is
     * attached, so this initial check does not reach the listener.
     */
    public final void bindCheckBox(final ClockSettings cs, int cbId) {
        View resultView = findViewById(cbId);
        if (!(resultView instanceof CompoundButton)) {
            return;
        }
        CompoundButton checkBox = (CompoundButton) resultView;
        if (checkBox == null) {
            return;
        }
        checkBox.setChecked(cs.isCheckboxChecked(cbId));
        checkBox.setOnCheckedChangeListener(checkedListener);

        // With 24-hour display, the noon, night, quarter and minute marker options are enabled,
        // and the minutes and 12-hour civil twilight options are disabled. Without it, the
        // reverse. All six views must exist.
        if (cbId == R.id.cb_show_24_hour) {
            boolean checked = cs.isCheckboxChecked(R.id.cb_show_24_hour);
            findViewById(R.id.cb_show_minutes).setEnabled(!checked);
            findViewById(R.id.cb_show_noon_on_top).setEnabled(checked);
            findViewById(R.id.cb_show_night_on_top).setEnabled(checked);
            findViewById(R.id.cb_show_quarter_on_horz24).setEnabled(checked);
            findViewById(R.id.cb_show_minute_marker_on_horz24).setEnabled(checked);
            findViewById(R.id.cb_show_civil_twilight_12h).setEnabled(!checked);
        } else if (cbId == R.id.cb_show_dark_theme) {
            return;
        } else if (cbId == R.id.cb_show_second_hand) {
            // The three second-hand type radios are enabled only while the second hand is shown.
            boolean b = cs.isCheckboxChecked(R.id.cb_show_second_hand);
            findViewById(R.id.cb_second_type_quartz).setEnabled(b);
            findViewById(R.id.cb_second_type_mechanical).setEnabled(b);
            findViewById(R.id.cb_second_type_linear).setEnabled(b);
        } else if (cbId == R.id.cb_show_hints) {
            // Hints follow cs.showHints rather than the checkbox state read above.
            boolean b = cs.showHints;
            setHintsVisible((ViewGroup) findViewById(R.id.preferenceViewport), b);
        } else if (cbId == R.id.cb_show_chinese_zodiac) {
            // The translated zodiac option is shown only while the Chinese zodiac is shown.
            int visibility = cs.isCheckboxChecked(R.id.cb_show_chinese_zodiac) ? View.VISIBLE : View.GONE;
            findViewById(R.id.cb_show_chinese_zodiac_translated).setVisibility(visibility);
        }
    }

    /**
     * The page tabs and the second-hand type radios go to the shared checked listener; the
     * checked type follows the stored step period.
     */
    @Override
    public final void onViewsBound() {
        // A step period of up to 20 ms selects linear, 21..200 selects mechanical, and anything
        // longer selects quartz. Example: 16 gives linear, 100 mechanical, 1000 quartz.
        final int period = getSettings().secondPeriodMillis;
        final int checkedType = period <= 20 ? R.id.cb_second_type_linear :
                period <= 200 ? R.id.cb_second_type_mechanical : R.id.cb_second_type_quartz;
        final int[] ids = {R.id.tab_gallery1, R.id.tab_function1, R.id.tab_design1, R.id.tab_gallery2,
                R.id.tab_function2, R.id.tab_design2, R.id.tab_gallery3, R.id.tab_function3, R.id.tab_design3,
                R.id.cb_second_type_quartz, R.id.cb_second_type_mechanical, R.id.cb_second_type_linear};
        for (int id : ids) {
            final CompoundButton b = (CompoundButton) findViewById(id);
            if (b != null) {
                // The matching radio is checked before checkedListener is attached, so this
                // initial check does not reach the listener. The tab ids never match checkedType
                // and are only given the listener.
                if (id == checkedType) {
                    b.setChecked(true);
                }
                b.setOnCheckedChangeListener(checkedListener);
            }
        }
    }

    /**
     * Both color picker callbacks do nothing in this class.
     */
    @Override
    public final void onSettingsChanged(int color) {
    }

    @Override
    public final void onPickerDismissed() {
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Reading the static array makes sure the LanguageFlags class is initialized before the
        // base context is attached.
        final Object[] languageFlags = LanguageFlags.languageFlags;
        super.attachBaseContext(base);
    }
}
