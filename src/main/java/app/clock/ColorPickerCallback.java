/*
 * Reacts to color picker events for a single preference holder. A chosen color is painted on the
 * holder's swatch, stored under the holder's preference key, and pushed to the clock preview and
 * the widgets. The system bar colors are reapplied when any of the three system color settings is
 * present. The app background is reapplied when the key is the app background color. A change of
 * picker type is also stored, so the picker reopens in the same mode.
 */
package app.clock;

import app.clock4.ClockTheme;
import colorpicker.ColorPicker;
import colorpicker.ColorPickerListener;

public final class ColorPickerCallback implements ColorPickerListener {
    public final ColorClickListener holder;
    public final ColorPicker picker;

    public ColorPickerCallback(ColorClickListener holder, ColorPicker picker) {
        this.holder = holder;
        this.picker = picker;
    }

    @Override
    public void onColorSelected(int color) {
        PrefsActivity.applyColorToView(holder.swatch, color);
        // The color is stored before the preview refresh and widget update, so both run after the
        // new value is saved.
        holder.settings.putIntPref(holder.prefKey, color);
        holder.host.clockView.onSettingsUpdated(holder.settings);
        holder.host.updateWidgets();
        // Presence of any one of the status, action or system bar color keys is enough to trigger
        // the reapply.
        if (holder.host.getSettings().containsKey("sys_status_col") || holder.host.getSettings().containsKey("sys_action_col") || holder.host.getSettings().containsKey("sys_system_col")) {
            ClockTheme.applySystemBarColors(holder.host, holder.settings);
        }
        if (holder.prefKey.equals("zsu_app_bg_col")) {
            final PrefsActivity host = holder.host;
            host.applyAppBackground(host, holder.settings, true);
        }
    }

    @Override
    public void onPickerTypeChanged() {
        holder.settings.putIntPref("color_picker_type", picker.pickerType);
    }
}
