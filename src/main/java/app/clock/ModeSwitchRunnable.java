/*
 * Rebuilds the preferences activity's views from the settings, then reapplies system bar colours
 * and refreshes widgets; unless the mode is CLOCK, it also switches the clock view's mode.
 */
package app.clock;

import app.clock4.ClockSettings;
import app.clock4.ClockTheme;

public final class ModeSwitchRunnable implements Runnable {
  @Override
  public void run() {
    // widgetsPaused brackets initViews and is cleared even when initViews throws, because the
    // exception is caught and printed.
    this.activity.widgetsPaused = true;
    try {
      this.activity.initViews(this.settings, false);
    } catch (Throwable e) {
      e.printStackTrace();
    }

    this.activity.widgetsPaused = false;
    ClockTheme.applySystemBarColors(this.activity, this.settings);
    this.activity.updateWidgets();
    if (this.mode != AnimationMode.CLOCK) {
      this.activity.clockView.setMode(this.mode);
    }

  }

  public ModeSwitchRunnable(PrefsActivity activity, ClockSettings settings, AnimationMode mode) {
    this.activity = activity;
    this.settings = settings;
    this.mode = mode;
  }

  public final PrefsActivity activity;
  public final AnimationMode mode;
  public final ClockSettings settings;
}
