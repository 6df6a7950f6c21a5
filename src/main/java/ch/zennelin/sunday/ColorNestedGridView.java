/*
 * A color grid view that only passes the two-argument constructor, used when inflating from XML,
 * on to NestedGridBase.
 */
package ch.zennelin.sunday;

import android.content.Context;
import android.util.AttributeSet;

import colors.NestedGridBase;

public class ColorNestedGridView extends NestedGridBase {

	public ColorNestedGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
