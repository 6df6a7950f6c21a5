/*
 * A color picker view that only passes the two-argument constructor, used by XML inflation, on to
 * ColorPickerBase.
 */
package ch.zennelin.sunday;

import android.content.Context;
import android.util.AttributeSet;

import colors.ColorPickerBase;

public class ColorPickerView extends ColorPickerBase {

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
