/*
 * Wraps a platform Animatable as a StateTransition whose start and stop calls pass straight
 * through to it, with a zero handed to the StateTransition constructor.
 */
package drawable;

import android.graphics.drawable.Animatable;

import anim.StateTransition;

/**
 * Transition that starts and stops an {@link Animatable}.
 */
public final class AnimatableWrapper extends StateTransition {

    public final Animatable animatable;

    public AnimatableWrapper(Animatable animatable) {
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
