package anim;

/**
 * Stand-in for appcompat-resources' AnimatedStateListDrawableCompat transition (not public there):
 * an animation between two states that starts, stops and, where it can, reverses.
 */
public abstract class StateTransition {
    // The kind is the merged-class number the subclasses pass; nothing here depends on it.
    public StateTransition(int kind) {
    }

    public abstract void startAnimation();

    public abstract void stopAnimation();

    public void reverseAnimation() {
    }

    public boolean isReversible() {
        return false;
    }
}
