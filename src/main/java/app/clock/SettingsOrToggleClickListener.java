/*
 * Serves two click actions, chosen by kind, with target cast to match. Kind 0 treats target as a
 * PrefsActivity and opens the system battery optimization settings. Any other kind treats target
 * as a DatePickerDialogFragment and switches the picker between calendar and text input.
 */
package app.clock;

import android.content.Intent;
import android.view.View;

import com.google.android.material.datepicker.DatePickerDialogFragment;
import com.google.android.material.internal.CheckableImageButton;

import ch.zennelin.twinclock.R;

public final class SettingsOrToggleClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SettingsOrToggleClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                final Intent settingsIntent = new Intent();
                settingsIntent.setAction(
                        android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                ((PrefsActivity) target).startActivity(settingsIntent);
                break;
            default:
                DatePickerDialogFragment picker = (DatePickerDialogFragment) target;
                // Confirm is enabled only once the selector reports a complete selection.
                picker.confirmButton.setEnabled(picker.getDateSelector().isSelectionComplete());
                picker.headerToggleButton.toggle();
                CheckableImageButton toggleButton = picker.headerToggleButton;
                // After the toggle, the description names the mode the next tap would switch to:
                // calendar input when the button is checked, text input otherwise.
                String description = (toggleButton.isChecked() ? toggleButton.getContext().
                        getString(R.string.mtrl_picker_toggle_to_calendar_input_mode) :
                        toggleButton.getContext().getString(R.string.mtrl_picker_toggle_to_text_input_mode));
                picker.headerToggleButton.setContentDescription(description);
                picker.startPickerFragment();
                break;
        }
    }
}
