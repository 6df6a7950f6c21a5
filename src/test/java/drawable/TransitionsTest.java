/*
 * Covers the frame-based animation helpers and drawable state sharing. frames() builds a two-frame
 * AnimationDrawable of 100 ms and 300 ms, which FrameAnimationState and FrameInterpolator both
 * derive their timing from. AnimatableWrapper passes start and stop on to the wrapped drawable.
 * The last test checks that a drawable made from a DrawableConstantState shares that state's maps
 * until mutate() gives it its own copies.
 */
package drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransitionsTest {

    private static AnimationDrawable frames() {
        AnimationDrawable frames = new AnimationDrawable();
        frames.addFrame(new ColorDrawable(0xFFFF0000), 100);
        frames.addFrame(new ColorDrawable(0xFF0000FF), 300);
        return frames;
    }

    @Test
    public void frameTransitionsRunOverTheFrameDurations() {
        FrameAnimationState forward = new FrameAnimationState(frames(), false, true);
        // The animator's duration is the sum of the frame durations, 100 + 300.
        assertEquals(400, forward.animator.getDuration());
        forward.startAnimation();
        assertTrue(forward.animator.isStarted());
        forward.stopAnimation();
        assertFalse(forward.animator.isStarted());
        // After a stop, reverseAnimation starts the same animator again.
        forward.reverseAnimation();
        assertTrue(forward.animator.isStarted());
        forward.stopAnimation();
        FrameInterpolator interpolator = new FrameInterpolator(frames(), false);
        // The mapping follows the unequal frame lengths rather than a straight line, and an input
        // of 1 reaches 1, so the last frame is always arrived at.
        assertEquals(0.75f, interpolator.getInterpolation(0.5f), 1e-6f);
        assertEquals(1f, interpolator.getInterpolation(1f), 1e-6f);
        // Built with the reversed flag, it gives another mapping over the same two frames.
        FrameInterpolator backward = new FrameInterpolator(frames(), true);
        assertEquals(0.5f, backward.getInterpolation(0.75f), 1e-6f);

        AnimationDrawable animatable = frames();
        // Start and stop reach the wrapped drawable and show in its isRunning().
        AnimatableWrapper wrapper = new AnimatableWrapper(animatable);
        wrapper.startAnimation();
        assertTrue(animatable.isRunning());
        wrapper.stopAnimation();
        assertFalse(animatable.isRunning());
    }

    @Test
    public void constantStateSharesItsMapsUntilMutated() {
        // Both null arguments are accepted; newDrawable() hands back an AnimatedStateDrawable
        // whose state holds the same shapeState object.
        DrawableConstantState state = new DrawableConstantState(null, null, RuntimeEnvironment.getApplication().getResources());
        AnimatedStateDrawable drawable = (AnimatedStateDrawable) state.newDrawable();
        assertSame(state.shapeState, drawable.state.shapeState);
        // After mutate() the drawable owns separate shape and path maps, so changes to it no
        // longer reach other drawables made from the same state.
        drawable.mutate();
        assertNotSame(state.shapeState, drawable.state.shapeState);
        assertNotSame(state.pathState, drawable.state.pathState);
    }
}
