/*
 * ColorPicker calls onSettingsChanged after OK and onPickerDismissed on every dismissal.
 */
package app.colorpicker;

/**
 * Implemented by the activity that shows a ColorPicker; told of the chosen colour and of the
 * picker's dismissal.
 */
public interface ColorPickerListener {
	void onSettingsChanged(int color);

	void onPickerDismissed();
}
