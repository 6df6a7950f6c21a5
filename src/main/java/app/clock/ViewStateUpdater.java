/*
 * Enables or disables each seek bar listed in the activity's numberItems table according to the
 * stored boolean preference of its row.
 */
package app.clock;

import android.view.View;

import app.clock4.ClockSettings;

public final class ViewStateUpdater implements Runnable {
  public final PrefsActivity activity;
  public final ClockSettings settings;

  public ViewStateUpdater(PrefsActivity activity, ClockSettings settings) {
    this.activity = activity;
    this.settings = settings;
  }

  @Override
  public void run() {
    // numberItems holds rows of seekRowStride entries: default, pref key and seek bar id at offsets 1 to 3
    for (int i = 0; i < this.activity.numberItems.length; i += this.activity.seekRowStride) {
      // Each row's default must be a non-null Boolean, or unboxing throws.
      boolean defaultValue = (Boolean) this.activity.numberItems[i + 1];
      String prefKey = (String) this.activity.numberItems[i + 2];
      // Rows without a pref key are skipped. A seek bar id of 0, or an id not found in the layout,
      // leaves nothing to update.
      if (prefKey != null) {
        int seekBarId = (Integer) this.activity.numberItems[i + 3];
        View seekBar;
        if (seekBarId == 0) {
          seekBar = null;
        } else {
          seekBar = this.activity.findViewById(seekBarId);
        }

        if (seekBar != null) {
          seekBar.setEnabled(this.settings.getBooleanPref(prefKey, defaultValue));
        }
      }
    }
  }
}
