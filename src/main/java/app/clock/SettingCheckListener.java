/*
 * Handles one settings checkbox: enables its paired seek bar, saves the state under prefKey and
 * notifies the clock view. It runs extra steps for the rainbow, sunrise and zoom-pan boxes, then
 * refreshes widgets.
 */
package app.clock;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import app.clock4.ClockSettings;
import ch.zennelin.sunday.ActivityMain;
import ch.zennelin.sunday.ColorPanelView;
import ch.zennelin.twinclock.R;

public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
  public final PrefsActivity activity;
  public final SeekBar seekBar;
  public final ClockSettings settings;
  public final String prefKey;
  public final int viewId;
  public final CheckBox checkBox;

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    View seekBar = this.seekBar;
    if (seekBar != null) {
      seekBar.setEnabled(checked);
    }
    // While the activity is still setting up its views, check changes are not written to
    // preferences.
    if (!this.activity.settingUp) {
      this.settings.prefs.edit().putBoolean(this.prefKey, checked).apply();
    }
    this.activity.clockView.onSettingsUpdated(settings);
    int id = viewId;
    if (id == R.id.fb_rainbow) {
      ((ColorPanelView) this.activity.findViewById(R.id.fb_border_col)).setEnabled(!checked);
    } else if (id == R.id.zsu_show_sunrise) {
      this.activity.updateSunriseGroups(settings);
      // Showing sunrise needs initialized settings; otherwise the box and the zsu_show_sunrise
      // pref are reset to false and the location dialog opens. If this listener is attached to
      // checkBox, setChecked(false) re-enters onCheckedChanged with false.
      if (checked && !settings.initialized) {
        checkBox.setChecked(false);
        settings.prefs.edit().putBoolean("zsu_show_sunrise", false).apply();
        this.activity.updateSunriseGroups(settings);
        ActivityMain.showLocationDialog(this.activity);
      }
    } else if (id == R.id.cb_zoom_pan) {
      this.activity.updateZoomLabels(settings);
      // The flag is read back from preferences rather than from checked, so during setup it keeps
      // the stored value.
      this.activity.clockView.getDrawEngine().stylePaints.zoomPanEnabled = settings.getBooleanPref("cb_zoom_pan", false);
    }

    this.activity.updateWidgets();
  }

  public SettingCheckListener(PrefsActivity activity, SeekBar seekBar, ClockSettings settings, String prefKey, int viewId, CheckBox checkBox) {
    this.activity = activity;
    this.seekBar = seekBar;
    this.settings = settings;
    this.prefKey = prefKey;
    this.viewId = viewId;
    this.checkBox = checkBox;
  }
}
