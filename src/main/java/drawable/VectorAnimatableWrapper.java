package drawable;

import anim.StateTransition;

import vector.VectorAnimation;

/**
 * Transition that starts and stops a {@link VectorAnimation}.
 */
public final class VectorAnimatableWrapper extends StateTransition {

    public final VectorAnimation animatable;

    /**
     * Wraps the VectorAnimation as a transition, and start and stop pass straight through to it.
     */
    public VectorAnimatableWrapper(VectorAnimation animatable) {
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
