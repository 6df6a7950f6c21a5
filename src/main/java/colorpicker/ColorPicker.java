/*
 * Shows an AlertDialog for choosing a colour, either with the picker view or from the PRESETS
 * grid. show inflates the layout and wires this object to the picker view, the grid, the type
 * button and the dialog. The current choice lives in color, which every change path updates along
 * with newColorPanel. OK reports color to listener, and to the activity when it implements
 * app.colorpicker.ColorPickerListener; every dismissal also notifies that activity.
 */
package colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import ch.zennelin.sunday.ColorPanelView;
import ch.zennelin.sunday.ColorPickerView;
import ch.zennelin.twinclock.R;
import colors.ColorPickerBase;

/**
 * Colour picker dialog with two types: a custom picker (TYPE_CUSTOM) and a grid of preset colours
 * (TYPE_PRESETS). A button switches between them.
 */
public final class ColorPicker implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener,
		View.OnClickListener, AdapterView.OnItemClickListener, ColorPickerBase.OnColorChangedListener {

	public static final int TYPE_CUSTOM = 0;
	public static final int TYPE_PRESETS = 1;
	/**
	 * Grid position equals array index, so the adapter and onItemClick rely on this order.
	 */
	public static final int[] PRESETS = {
			0xffffffff, 0xffc0c0c0, 0xff808080, 0xff404040, 0xff000000, 0x00000000,
			0xfff44336, 0xffe91e63, 0xff9c27b0, 0xff673ab7, 0xff3f51b5, 0xff2196f3,
			0xff03a9f4, 0xff00bcd4, 0xff009688, 0xff4caf50, 0xff8bc34a, 0xffcddc39,
			0xffffeb3b, 0xffffc107, 0xffff9800, 0xffff5722, 0xff795548, 0xff607d8b,
	};

	public final Activity activity;
	public int color;
	public int pickerType;
	/**
	 * Optional: it may stay null, and every call through it is null-checked.
	 */
	public ColorPickerListener listener;
	public AlertDialog dialog;
	public ColorPickerView pickerView;
	public GridView presetGrid;
	public ColorPanelView newColorPanel;
	public Button typeButton;

	/**
	 * Any pickerType other than TYPE_PRESETS falls back to custom, so 5 or -1 opens the custom
	 * picker.
	 */
	public ColorPicker(Activity activity, int color, int pickerType) {
		this.activity = activity;
		this.color = color;
		this.pickerType = pickerType == TYPE_PRESETS ? TYPE_PRESETS : TYPE_CUSTOM;
	}

	/**
	 * setColor and showType use the views bound here, so show must run before them.
	 */
	public void show() {
		View root = activity.getLayoutInflater().inflate(R.layout.color_picker, null);
		pickerView = root.findViewById(R.id.color_picker_view);
		presetGrid = root.findViewById(R.id.color_picker_presets);
		newColorPanel = root.findViewById(R.id.color_picker_new);
		typeButton = root.findViewById(R.id.color_picker_type);
		pickerView.setColor(color);
		pickerView.listener = this;
		newColorPanel.setColor(color);
		presetGrid.setAdapter(new PresetAdapter());
		presetGrid.setOnItemClickListener(this);
		typeButton.setOnClickListener(this);
		showType();
		dialog = new AlertDialog.Builder(activity)
				.setView(root)
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, null)
				.create();
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	void showType() {
		boolean custom = pickerType == TYPE_CUSTOM;
		pickerView.setVisibility(custom ? View.VISIBLE : View.GONE);
		presetGrid.setVisibility(custom ? View.GONE : View.VISIBLE);
		// The button is labelled with the other type, the one a click switches to.
		typeButton.setText(custom ? R.string.color_picker_presets : R.string.color_picker_custom);
	}

	public void setColor(int color) {
		this.color = color;
		newColorPanel.setColor(color);
		pickerView.setColor(color);
	}

	@Override
	public void onColorChanged(int color) {
		this.color = color;
		newColorPanel.setColor(color);
	}

	@Override
	public void onClick(View v) {
		pickerType = pickerType == TYPE_CUSTOM ? TYPE_PRESETS : TYPE_CUSTOM;
		showType();
		if (listener != null) {
			listener.onPickerTypeChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Also moves the custom picker to the preset, so toggling back shows the same colour.
		setColor(PRESETS[position]);
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		if (listener != null) {
			listener.onColorSelected(color);
		}
		if (activity instanceof app.colorpicker.ColorPickerListener) {
			((app.colorpicker.ColorPickerListener) activity).onSettingsChanged(color);
		}
	}

	@Override
	public void onDismiss(DialogInterface d) {
		// Fires on every dismissal, OK and Cancel included.
		if (activity instanceof app.colorpicker.ColorPickerListener) {
			((app.colorpicker.ColorPickerListener) activity).onPickerDismissed();
		}
	}

	final class PresetAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return PRESETS.length;
		}

		@Override
		public Object getItem(int position) {
			return PRESETS[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled panels are reused; only their size and colour are reset.
			ColorPanelView panel = convertView instanceof ColorPanelView ? (ColorPanelView) convertView
					: new ColorPanelView(activity, null);
			// Forty density-independent pixels, so a density of 2.0 gives 80 px squares.
			int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
			panel.setLayoutParams(new AbsListView.LayoutParams(size, size));
			// The grid handles the clicks.
			panel.setClickable(false);
			panel.setColor(PRESETS[position]);
			return panel;
		}
	}
}
