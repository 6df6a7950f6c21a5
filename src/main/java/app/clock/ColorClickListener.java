/*
 * Opens a ColorPicker for one colour preference when its swatch is tapped. The current colour
 * comes from prefKey, with defaultColor as the fallback. The picker type comes from
 * "color_picker_type" and defaults to TYPE_CUSTOM.
 */
package app.clock;

import android.view.View;

import app.clock4.ClockSettings;
import colorpicker.ColorPicker;

/**
 * Opens the colour picker on a swatch's stored colour, in the picker type used last.
 */
public final class ColorClickListener implements View.OnClickListener {
    public final PrefsActivity host;
    public final ClockSettings settings;
    public final String prefKey;
    public final int defaultColor;
    public final View swatch;

    public ColorClickListener(PrefsActivity host, ClockSettings settings, String prefKey, int defaultColor,
                              View swatch) {
        this.host = host;
        this.settings = settings;
        this.prefKey = prefKey;
        this.defaultColor = defaultColor;
        this.swatch = swatch;
    }

    @Override
    public void onClick(View v) {
        final ColorPicker picker = new ColorPicker(host, settings.getIntPref(prefKey, defaultColor),
                settings.getIntPref("color_picker_type", ColorPicker.TYPE_CUSTOM));
        // The callback receives the picker and this listener, and through the listener it can
        // reach the host, the key, the default colour and the swatch.
        picker.listener = new ColorPickerCallback(this, picker);
        picker.show();
    }
}
