package drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for appcompat-resources' AnimatedStateListDrawableCompat: a drawable over its own copy
 * of a DrawableConstantState, which mutate() gives maps of its own. It holds no child drawables
 * here, so it draws nothing.
 */
public class AnimatedStateDrawable extends Drawable {
    public final DrawableConstantState state;
    private boolean mutated;

    public AnimatedStateDrawable(DrawableConstantState state, Resources res) {
        this.state = new DrawableConstantState(state, this, res);
    }

    @Override
    public Drawable mutate() {
        if (!mutated && super.mutate() == this) {
            state.mutate();
            mutated = true;
        }
        return this;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    /**
     * Alpha and color filter are dropped here, while the appcompat drawable stores them and
     * applies them to its current child.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
