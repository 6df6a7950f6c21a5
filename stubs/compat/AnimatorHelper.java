package compat;

import android.animation.ObjectAnimator;

/**
 * Stand-in for appcompat-resources' animator compatibility helper.
 */
public final class AnimatorHelper {
    public static void setAutoCancel(ObjectAnimator animator, boolean autoCancel) {
        animator.setAutoCancel(autoCancel);
    }
}
