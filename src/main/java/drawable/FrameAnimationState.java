/*
 * Plays an AnimationDrawable's frames with an ObjectAnimator that drives its "currentIndex"
 * property from the first to the last frame, or from last to first. A FrameInterpolator supplies
 * the total duration and maps linear time onto the frame timeline, so frames with longer durations
 * stay on screen longer. Start, reverse and stop are forwarded to that one animator, and
 * isReversible reports the flag given at construction.
 */
package drawable;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

import anim.StateTransition;

import compat.AnimatorHelper;

/**
 * Transition that plays the frames of an {@link AnimationDrawable}.
 */
public final class FrameAnimationState extends StateTransition {

    public final boolean reversible;
    public final ObjectAnimator animator;   // The animator for the animation state.

    public FrameAnimationState(AnimationDrawable d, boolean isPlayingBackLinear, boolean reversible) {
        super(0);

        // Builds the animator for the animation state.
        int numberFrames = d.getNumberOfFrames();
        // For backward play the index runs downward, e.g. with 4 frames from 3 to 0 instead of 0
        // to 3.
        int from = isPlayingBackLinear ? numberFrames - 1 : 0;
        int to = isPlayingBackLinear ? 0 : numberFrames - 1;
        FrameInterpolator interpolator = new FrameInterpolator(d, isPlayingBackLinear);
        ObjectAnimator oa = ObjectAnimator.ofInt(d, "currentIndex", from, to);
        // Asks for auto-cancel, so another ObjectAnimator started on the same target and property
        // cancels this one rather than both writing currentIndex.
        AnimatorHelper.setAutoCancel(oa, true);
        // The duration is the sum of every frame's duration, e.g. frames of 100, 50 and 150 ms
        // give 300 ms.
        oa.setDuration(interpolator.totalDuration);
        oa.setInterpolator(interpolator);

        this.reversible = reversible;
        this.animator = oa;
    }

    @Override
    public final void reverseAnimation() {
        animator.reverse();
    }

    @Override
    public final void startAnimation() {
        animator.start();
    }

    @Override
    public final void stopAnimation() {
        animator.cancel();
    }

    @Override
    public final boolean isReversible() {
        return reversible;
    }
}
