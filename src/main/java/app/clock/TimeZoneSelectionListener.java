/*
 * Updates the manual location screen when a time zone is picked from its spinner. The spinner's
 * current selection indexes the loaded time zone table. The chosen zone drives the time display,
 * and the theme is then reapplied to the spinner according to the dark theme checkbox.
 */
package app.clock;

import android.view.View;
import android.widget.AdapterView;

import app.clock4.ThemeApplier;
import app.clock4.TimeZoneEntry;
import ch.zennelin.sunday.ActivityLocationAuto;
import ch.zennelin.sunday.ActivityLocationManual;
import ch.zennelin.twinclock.R;

import java.util.TimeZone;

public final class TimeZoneSelectionListener implements AdapterView.OnItemSelectedListener {
    public final ActivityLocationManual activity;

    public TimeZoneSelectionListener(final ActivityLocationManual activityLocationManual) {
        activity = activityLocationManual;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Reads the spinner's own selected position instead of the callback position. Both refer
        // to the same spinner.
        final int selectedIndex = activity.timezoneSpinner.getSelectedItemPosition();
        // The entries table must be loaded before it is indexed; otherwise the lookup below could
        // fail.
        TimeZoneEntry.ensureLoaded();
        // The index must fall inside the entries table, so the spinner must list exactly these
        // entries in this order. For example, position 3 picks entries[3].
        final TimeZone timeZone = TimeZoneEntry.entries[selectedIndex].timeZone;
        ActivityLocationAuto.updateTimeDisplay(activity, activity.getLocationSettings(), timeZone);
        ThemeApplier.apply(activity.timezoneSpinner, activity.getLocationSettings(), activity.getLocationSettings().isCheckboxChecked(R.id.cb_show_dark_theme));
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }
}
