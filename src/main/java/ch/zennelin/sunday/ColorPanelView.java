/*
 * A color panel view that only passes the two-argument constructor, used by XML inflation, on to
 * ColorPanelBase.
 */
package ch.zennelin.sunday;

import android.content.Context;
import android.util.AttributeSet;

import colors.ColorPanelBase;

public class ColorPanelView extends ColorPanelBase {

	public ColorPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
