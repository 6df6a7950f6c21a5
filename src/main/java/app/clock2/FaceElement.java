package app.clock2;

import android.graphics.Canvas;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import solar.DialLayout;
import solar.LocalClock;

/**
 * Abstract base class for an element of the clock face.
 * Each concrete subclass knows how to lay itself out from a {@link DialLayout}
 * and how to draw itself onto a canvas around the origin.
 *
 * <p>Flags shared by all elements:
 * <ul>
 *   <li>{@link #enabled} – whether this element is active.</li>
 *   <li>{@link #inverse} – whether this element uses its inverted form.</li>
 *   <li>{@link #hidden}  – whether this element is hidden.</li>
 * </ul>
 */
public abstract class FaceElement {

    /** Whether this element is active. */
    public boolean enabled = true;

    /** When {@code true} this element uses its inverted form. */
    public boolean inverse = false;

    /** Whether this element is hidden. */
    public boolean hidden = false;

    /**
     * Recompute all cached geometry and paints for the current layout and theme.
     *
     * @param layout   dial layout holding the radii
     * @param theme    active colour scheme
     * @param settings clock settings
     */
    public abstract void layout(DialLayout layout, ClockTheme theme, ClockSettings settings);

    /**
     * Paint this element onto {@code canvas}, centred on the origin.
     *
     * @param canvas   the drawing surface
     * @param now      current time model
     * @param theme    active colour scheme
     * @param settings clock settings
     * @param layout   dial layout holding the radii
     */
    public abstract void draw(Canvas canvas, LocalClock now, ClockTheme theme,
                              ClockSettings settings, DialLayout layout);
}
