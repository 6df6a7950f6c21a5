/*
 * onDraw paints in layers, each over the last, and both setColor and setEnabled invalidate the
 * view so the next frame shows the change.
 */
package colors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A colour swatch: the colour over a checker pattern (so alpha shows), with a gray border.
 * Drawn faded while disabled.
 */
public class ColorPanelBase extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int color = Color.BLACK;

	public ColorPanelBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	public int getColor() {
		return color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		// The cell is a quarter of the height but at least 4 px; a height of 40 gives 10 px cells.
		// x and y are multiples of the cell, so (x + y) / cell is column plus row.
		int cell = Math.max(4, h / 4);
		paint.setStyle(Paint.Style.FILL);
		for (int y = 0; y < h; y += cell) {
			for (int x = 0; x < w; x += cell) {
				paint.setColor(((x + y) / cell) % 2 == 0 ? Color.WHITE : Color.LTGRAY);
				canvas.drawRect(x, y, Math.min(w, x + cell), Math.min(h, y + cell), paint);
			}
		}
		paint.setColor(color);
		canvas.drawRect(0, 0, w, h, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(Color.GRAY);
		// A 2 px stroke centred 1 px inside the edge stays fully within the view.
		canvas.drawRect(1, 1, w - 1, h - 1, paint);
		if (!isEnabled()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xb0808080);
			canvas.drawRect(0, 0, w, h, paint);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		invalidate();
	}
}
