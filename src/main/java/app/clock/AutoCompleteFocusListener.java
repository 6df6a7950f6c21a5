/*
 * Opens the city autocomplete dropdown whenever the field gains focus.
 */
package app.clock;

import android.view.View;

import ch.zennelin.sunday.ActivityLocationManual;

public final class AutoCompleteFocusListener implements View.OnFocusChangeListener {
    public final ActivityLocationManual activity;

    public AutoCompleteFocusListener(final ActivityLocationManual activityLocationManual) {
        activity = activityLocationManual;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // Losing focus does nothing; only gaining focus opens the suggestion list.
        if (hasFocus) {
            try {
                activity.cityInput.showDropDown();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }
}
