package drawable;

import anim.StateTransition;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

/**
 * Transition that starts and stops a {@link AnimatedVectorDrawableCompat}.
 */
public final class VectorAnimatableWrapper extends StateTransition {

    public final AnimatedVectorDrawableCompat animatable;

    /**
     * Wraps the AnimatedVectorDrawableCompat as a transition, and start and stop pass straight through to it.
     */
    public VectorAnimatableWrapper(AnimatedVectorDrawableCompat animatable) {
        super(0);
        this.animatable = animatable;
    }

    @Override
    public final void startAnimation() {
        animatable.start();
    }

    @Override
    public final void stopAnimation() {
        animatable.stop();
    }
}
