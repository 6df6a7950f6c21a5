/*
 * Applies a change to any radio button or checkbox on the preferences screen. Radio buttons steer
 * the tabbed pager, pick the second-hand motion, or are stored like checkboxes. A checkbox is
 * first written to ClockSettings and pushed to the clock view, then its dependants are updated:
 * related widgets are enabled or disabled, mutually exclusive boxes cleared, and theme or layout
 * work run now or posted to the activity's handler. Several branches change other boxes through
 * setChecked, which fires those boxes' own change listeners.
 */
package app.clock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import ch.zennelin.sunday.PreferencesHorizontalScrollView;
import ch.zennelin.twinclock.R;

import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import app.clock4.ThemeApplier;

public final class SettingsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final PrefsActivity activity;

    public SettingsCheckedChangeListener(PrefsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final ClockSettings settings = this.activity.getSettings();
        if (buttonView instanceof RadioButton) {
            final int buttonId = buttonView.getId();
            // Leaving one of these three tabs posts TabButtonRunnable rather than acting now;
            // becoming checked does nothing here.
            if (buttonId == R.id.tab_gallery1 || buttonId == R.id.tab_function2 || buttonId == R.id.tab_design3) {
                if (!isChecked) {
                    this.activity.handler.post(new TabButtonRunnable(this, buttonView));
                }
            } else if (buttonId == R.id.tab_gallery2 || buttonId == R.id.tab_gallery3) {
                if (isChecked) {
                    final PreferencesHorizontalScrollView hsv = this.activity.horizontalScroll;
                    hsv.currentPage = 0;
                    hsv.smoothScrollTo(hsv.currentPage * hsv.pageWidth, 0);
                }
            } else if (buttonId == R.id.tab_function1 || buttonId == R.id.tab_function3) {
                if (isChecked) {
                    final PreferencesHorizontalScrollView hsv = this.activity.horizontalScroll;
                    hsv.currentPage = 1;
                    hsv.smoothScrollTo(hsv.currentPage * hsv.pageWidth, 0);
                }
            } else if (buttonId == R.id.tab_design1 || buttonId == R.id.tab_design2) {
                if (isChecked) {
                    final PreferencesHorizontalScrollView hsv = this.activity.horizontalScroll;
                    hsv.currentPage = 2;
                    hsv.smoothScrollTo(hsv.currentPage * hsv.pageWidth, 0);
                }
            } else if (buttonId == R.id.cb_second_type_quartz || buttonId == R.id.cb_second_type_mechanical || buttonId == R.id.cb_second_type_linear) {
                // Unchecks are ignored, and only the selected type is stored: 1000 ms, 200 ms or
                // 20 ms.
                if (isChecked) {
                    if (buttonId == R.id.cb_second_type_quartz) {
                        settings.setSecondPeriodMillis(1000);
                    } else if (buttonId == R.id.cb_second_type_mechanical) {
                        settings.setSecondPeriodMillis(200);
                    } else if (buttonId == R.id.cb_second_type_linear) {
                        settings.setSecondPeriodMillis(20);
                    }
                    // The clock view is given a period of 5000 whichever type was picked.
                    this.activity.clockView.setClockPeriod(5000);
                }
            } else {
                // Any other radio button is stored by its id, the same way as a checkbox.
                settings.setCheckbox(buttonId, isChecked);
                this.activity.clockView.onSettingsUpdated(settings);
                this.activity.updateWidgets();
                if (buttonId == R.id.cb_show_chinese_zodiac) {
                    // The translated zodiac option is shown only while the zodiac itself is on.
                    final int visibility = settings.isCheckboxChecked(R.id.cb_show_chinese_zodiac)
                            ? View.VISIBLE : View.GONE;
                    this.activity.findViewById(R.id.cb_show_chinese_zodiac_translated).setVisibility(visibility);
                }
            }
        } else {
            // Every non-radio button that reaches this point is cast to CheckBox.
            final CheckBox checkbox = (CheckBox) buttonView;
            final int checkBoxId = checkbox.getId();
            // Stored first, because the checks below read the new value back from settings.
            settings.setCheckbox(checkBoxId, isChecked);
            this.activity.clockView.onSettingsUpdated(settings);

            if (checkBoxId == R.id.cb_show_second_hand) {
                boolean secondHandChecked = settings.isCheckboxChecked(R.id.cb_show_second_hand);
                // A motion type can be chosen only while the second hand is shown.
                this.activity.findViewById(R.id.cb_second_type_quartz).setEnabled(secondHandChecked);
                this.activity.findViewById(R.id.cb_second_type_mechanical).setEnabled(secondHandChecked);
                this.activity.findViewById(R.id.cb_second_type_linear).setEnabled(secondHandChecked);
                // This branch refreshes widgets itself and skips the shared call at the end.
                this.activity.updateWidgets();
            } else {
                if (checkBoxId == R.id.cb_show_sun_sphere) {
                    // Hour hand and sun sphere cannot both be off, so clearing one re-checks the
                    // other. This is done through its widget, so that box's own change listener
                    // runs too.
                    if (!settings.showSunSphere && !settings.showHourHand) {
                        ((CheckBox) this.activity.findViewById(R.id.cb_show_hour_hand)).setChecked(true);
                    }
                } else if (checkBoxId == R.id.cb_show_hour_hand) {
                    // The same rule, seen from the hour-hand side.
                    if (!settings.showSunSphere && !settings.showHourHand) {
                        ((CheckBox) this.activity.findViewById(R.id.cb_show_sun_sphere)).setChecked(true);
                    }
                } else if (checkBoxId == R.id.cb_show_prayer_times || checkBoxId == R.id.cb_show_prayer_times_marker) {
                    // The prayer section stays visible while either prayer option is on.
                    final boolean showPrayer = settings.isCheckboxChecked(R.id.cb_show_prayer_times)
                            || settings.isCheckboxChecked(R.id.cb_show_prayer_times_marker);
                    this.activity.setPrayerVisible(showPrayer);
                } else if (checkBoxId == R.id.cb_show_shabbat) {
                    // nothing to update
                } else if (checkBoxId == R.id.cb_show_dark_theme || checkBoxId == R.id.cb_show_dark_theme_gray
                        || checkBoxId == R.id.cb_show_zmanim) {
                    // These options change the dial, so its layout is recomputed. Gray and zmanim
                    // then post a theme change, while the dark theme is handled further down.
                    this.activity.clockView.getDrawEngine().dial.computeLayout(settings);

                    if (checkBoxId != R.id.cb_show_dark_theme) {
                        this.activity.handler.post(new ThemeChangeRunnable(this, settings));
                    }
                } else if (checkBoxId == R.id.cb_show_24_hour) {
                    // In 24-hour mode the minutes option and 12-hour twilight are disabled and the
                    // four 24-hour placement options enabled; 12-hour mode is the reverse.
                    boolean uses24Hour = settings.isCheckboxChecked(R.id.cb_show_24_hour);
                    this.activity.findViewById(R.id.cb_show_minutes).setEnabled(!uses24Hour);
                    this.activity.findViewById(R.id.cb_show_noon_on_top).setEnabled(uses24Hour);
                    this.activity.findViewById(R.id.cb_show_night_on_top).setEnabled(uses24Hour);
                    this.activity.findViewById(R.id.cb_show_quarter_on_horz24).setEnabled(uses24Hour);
                    this.activity.findViewById(R.id.cb_show_minute_marker_on_horz24).setEnabled(uses24Hour);
                    this.activity.findViewById(R.id.cb_show_civil_twilight_12h).setEnabled(!uses24Hour);
                    ThemeApplier.apply(this.activity, settings);
                } else if (checkBoxId == R.id.cb_show_northern_hemisphere || checkBoxId == R.id.cb_show_southern_hemisphere
                        || checkBoxId == R.id.cb_show_northern_hemisphere_ns || checkBoxId == R.id.cb_show_northern_hemisphere_un) {
                    // Sun lock and analemma are enabled only with a background image, and 12-hour
                    // twilight only without one.
                    boolean noImage = !settings.hasBackgroundImage();
                    // Sun lock and analemma need a background image, while 12-hour twilight works
                    // only without one.
                    this.activity.findViewById(R.id.cb_lock_sun_top).setEnabled(!noImage);
                    this.activity.findViewById(R.id.cb_lock_sun_top_txt).setEnabled(!noImage);
                    this.activity.findViewById(R.id.cb_show_analemma).setEnabled(!noImage);
                    this.activity.findViewById(R.id.cb_show_analemma_txt).setEnabled(!noImage);
                    this.activity.findViewById(R.id.cb_show_civil_twilight_12h).setEnabled(noImage);
                    this.activity.findViewById(R.id.cb_show_civil_twilight_12h_txt).setEnabled(noImage);

                    // The four hemisphere boxes act as a single choice, so checking one clears the
                    // others in both the widgets and the settings. Their uncheck events arrive
                    // with isChecked false, so they clear nothing further.
                    if (isChecked) {
                        for (int cb : new int[]{R.id.cb_show_northern_hemisphere, R.id.cb_show_southern_hemisphere,
                                R.id.cb_show_northern_hemisphere_ns, R.id.cb_show_northern_hemisphere_un}) {
                            if (cb != checkBoxId) {
                                CheckBox chkBox = (CheckBox) this.activity.findViewById(cb);
                                if (chkBox.isChecked()) {
                                    chkBox.setChecked(false);
                                }
                                if (settings.isCheckboxChecked(cb)) {
                                    settings.setCheckbox(cb, false);
                                }
                            }
                        }
                    }
                } else if (checkBoxId == R.id.cb_fill_background) {
                    // Filled and inverse are always set to opposite values.
                    this.activity.clockView.getDrawEngine().stylePaints.filled = settings.fillBackground;
                    this.activity.clockView.getDrawEngine().stylePaints.inverse = !settings.fillBackground;
                } else if (checkBoxId == R.id.cb_show_hints) {
                    // Hint visibility is applied across the whole preference viewport.
                    PrefsActivity.setHintsVisible((ViewGroup) this.activity.findViewById(R.id.preferenceViewport), settings.showHints);
                } else if (checkBoxId == R.id.cb_use_clock_bg_image) {
                    Button button = (Button) this.activity.findViewById(R.id.btn_choose_background_image);
                    // Enabled only while a background image is in use; skipped when the button is
                    // not found.
                    if (button != null) {
                        button.setEnabled(settings.isCheckboxChecked(R.id.cb_use_clock_bg_image));
                    }
                    this.activity.bindGalleryImages(this.activity, settings, true);
                }

                if (checkBoxId == R.id.cb_show_dark_theme) {
                    // The app background becomes opaque black with the dark theme and a light
                    // colour otherwise, as ARGB values. The theme, the system bars and a posted
                    // DarkThemeRunnable then pick it up.
                    settings.putIntPref("zsu_app_bg_col", isChecked ? 0xFF000000 : 0xFFE8F3FF);
                    ThemeApplier.apply(activity, settings);
                    ClockTheme.applySystemBarColors(activity, settings);
                    this.activity.handler.post(new DarkThemeRunnable(this, settings));
                }

                // Runs for every checkbox except the second-hand one.
                this.activity.updateWidgets();
            }
        }
    }
}
