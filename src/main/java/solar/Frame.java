/*
 * Holds the frame's rectangles, corner radii, stroke width and bold factor, all filled in by
 * DialLayout.computeLayout.
 */
package solar;

import android.graphics.RectF;

/** Rounded-rectangle frame drawn around the dial. */
public final class Frame {
	public final DialLayout layout;

	public Frame(DialLayout layout) {
		this.layout = layout;
	}

	public RectF outerRect;
	public RectF innerRect;
	public int strokeWidth;
	public float boldFactor;
	public float outerRadius;
	public float innerRadius;
};
