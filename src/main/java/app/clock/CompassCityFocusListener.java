/*
 * Shows the city suggestions of the compass screen's autocomplete field whenever it gains focus;
 * losing focus does nothing.
 */
package app.clock;

import android.view.View;

import ch.zennelin.sunday.ActivityCompass;

/**
 * Opens the compass's city suggestions as soon as the city field gains focus.
 */
public final class CompassCityFocusListener implements View.OnFocusChangeListener {
    public final ActivityCompass activity;

    public CompassCityFocusListener(ActivityCompass activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            try {
                activity.cityInput.showDropDown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
