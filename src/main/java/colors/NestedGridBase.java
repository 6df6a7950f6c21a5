/*
 * Only the height pass of measuring is changed; width measuring and everything else stay with
 * GridView.
 */
package colors;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that takes the full height of its rows, so it can sit inside a scrolling parent.
 */
public class NestedGridBase extends GridView {

	public NestedGridBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, so AT_MOST with it
		// lets every row be measured.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
