/*
 * Keeps the colour as HSV plus a separate alpha. onSizeChanged lays out three areas, onDraw draws
 * them with gradients and markers, and touches update the values and tell listener after each one.
 */
package colors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Custom colour picker: a saturation/value square, a hue strip on the right and an alpha strip
 * below.
 */
public class ColorPickerBase extends View {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	public OnColorChangedListener listener;
	private final float[] hsv = {0f, 0f, 0f};
	private int alpha = 0xff;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF svRect = new RectF(), hueRect = new RectF(), alphaRect = new RectF();
	// The area the current touch started in: 0 square, 1 hue, 2 alpha.
	private int touchArea;

	public ColorPickerBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Unlike a touch, this does not call the listener.
	 */
	public void setColor(int color) {
		Color.colorToHSV(color, hsv);
		alpha = Color.alpha(color);
		invalidate();
	}

	public int getColor() {
		return Color.HSVToColor(alpha, hsv);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Example for 400 x 400: strip is 50 and gap about 16.7, so the square spans 0 to 333.3
		// each way, the hue strip x 350 to 400 and the alpha strip y 350 to 400.
		float strip = Math.min(w, h) / 8f, gap = strip / 3f;
		svRect.set(0, 0, w - strip - gap, h - strip - gap);
		hueRect.set(w - strip, 0, w, h - strip - gap);
		alphaRect.set(0, h - strip, w - strip - gap, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int pure = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
		paint.setStyle(Paint.Style.FILL);
		paint.setShader(new LinearGradient(svRect.left, 0, svRect.right, 0, Color.WHITE, pure, Shader.TileMode.CLAMP));
		canvas.drawRect(svRect, paint);
		// The second layer fades from transparent at the top to black at the bottom, darkening the
		// white-to-hue layer below it.
		paint.setShader(new LinearGradient(0, svRect.top, 0, svRect.bottom, 0, Color.BLACK, Shader.TileMode.CLAMP));
		canvas.drawRect(svRect, paint);
		int[] hues = new int[7];
		for (int i = 0; i < 7; i++) {
			hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
		}
		// Seven hues at 0, 60, and so on up to 360 degrees, spaced evenly because the positions
		// are null; the last equals the first, which closes the circle.
		paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hues, null, Shader.TileMode.CLAMP));
		canvas.drawRect(hueRect, paint);
		int opaque = getColor() | 0xff000000;
		paint.setShader(new LinearGradient(alphaRect.left, 0, alphaRect.right, 0, opaque & 0x00ffffff, opaque, Shader.TileMode.CLAMP));
		canvas.drawRect(alphaRect, paint);
		paint.setShader(null);
		// Markers of the current values.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
		canvas.drawCircle(svRect.left + hsv[1] * svRect.width(), svRect.top + (1f - hsv[2]) * svRect.height(),
				svRect.width() / 40f + 4, paint);
		paint.setColor(Color.BLACK);
		float y = hueRect.top + hsv[0] / 360f * hueRect.height();
		canvas.drawRect(hueRect.left, y - 2, hueRect.right, y + 2, paint);
		float x = alphaRect.left + alpha / 255f * alphaRect.width();
		canvas.drawRect(x - 2, alphaRect.top, x + 2, alphaRect.bottom, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The area is fixed on ACTION_DOWN, so a drag that leaves it keeps editing the same
			// value. Touches outside the hue and alpha strips, gaps included, count as the square.
			touchArea = hueRect.contains(x, y) ? 1 : alphaRect.contains(x, y) ? 2 : 0;
		}
		if (touchArea == 1) {
			// A touch halfway down the strip gives hue 180; the cap keeps the hue below 360.
			hsv[0] = Math.min(359.9f, 360f * clamp((y - hueRect.top) / hueRect.height()));
		} else if (touchArea == 2) {
			alpha = Math.round(255 * clamp((x - alphaRect.left) / alphaRect.width()));
		} else {
			hsv[1] = clamp((x - svRect.left) / svRect.width());
			// Value runs from 1 at the top to 0 at the bottom.
			hsv[2] = 1f - clamp((y - svRect.top) / svRect.height());
		}
		invalidate();
		if (listener != null) {
			listener.onColorChanged(getColor());
		}
		return true;
	}

	private static float clamp(float f) {
		return Math.max(0f, Math.min(1f, f));
	}
}
