/*
 * Opens the country field's suggestion dropdown whenever the field gains focus; losing focus does
 * nothing, and any exception from showDropDown is only printed.
 */
package app.clock;

import android.view.View;

import ch.zennelin.sunday.ActivityLocationManual;

public final class CityFocusListener implements View.OnFocusChangeListener {
  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      try {
        activity.countryInput.showDropDown();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public CityFocusListener(ActivityLocationManual activity) {
    this.activity = activity;
  }

  public final ActivityLocationManual activity;
}
