/*
 * Stops enclosing scroll views from taking over a slider drag.
 */
package app.clock;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Keeps the scrolling parents from taking over a slider's drag.
 */
public final class SeekBarTouchBlocker implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final ViewParent parent = v.getParent();
        if (parent != null) {
            final int action = event.getActionMasked();
            // Passing true on down and move asks the parents to leave the gesture to the slider.
            // Passing false on up or cancel hands interception back for the next gesture.
            parent.requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        // The slider itself still handles the event.
        return false;
    }
}
