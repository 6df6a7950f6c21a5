/*
 * ColorPicker calls onColorSelected on OK and onPickerTypeChanged after each type toggle.
 */
package colorpicker;

/**
 * Receives the choices made in a ColorPicker.
 */
public interface ColorPickerListener {
	void onColorSelected(int color);

	void onPickerTypeChanged();
}
