/*
 * Recolors the text and check marks of every checked-text child of a list view; any other child is
 * only reported on standard error.
 */
package app.clock4;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public final class ListViewTintTask implements Runnable {

	public final View view;
	public final int color;

	public ListViewTintTask(View view, int color) {
		this.view = view;
		this.color = color;
	}

	@Override
	public final void run() {
		// Throws ClassCastException if the view is not a ListView.
		ListView listView = (ListView) view;
		// A single empty state set matches every state, so the tint applies whether a row is
		// checked or not.
		int[][] states = new int[][] { new int[0] };
		int[] colors = new int[] { color };
		ColorStateList colorList = new ColorStateList(states, colors);
		// Only children attached right now are visited; rows created later by scrolling keep their
		// old colors.
		for(int i = 0; i < listView.getChildCount(); i++) {
			if(listView.getChildAt(i) instanceof AppCompatCheckedTextView) {
			AppCompatCheckedTextView childTextView = (AppCompatCheckedTextView) listView.getChildAt(i);
				childTextView.setTextColor(color);
				childTextView.setCheckMarkTintList(colorList);
			}
			else {
				System.err.println("listview unknown child " + listView.getChildAt(i));
			}
		}
	}
}
