/*
 * Resizes the clock between two side panels in a LinearLayout by weight, then posts a clock
 * redraw. Visible panels get 0.3 each and the clock 1 - 2 × 0.3 = 0.4; hidden panels get 0 and the
 * clock 1.
 */
package app.clock;

import android.view.View;
import android.widget.LinearLayout;

import ch.zennelin.twinclock.R;

public final class SunclockLayoutRunnable implements Runnable {
    public final boolean sidePanelsVisible;
    public final PrefsActivity activity;

    public SunclockLayoutRunnable(PrefsActivity activity, boolean sidePanelsVisible) {
        this.activity = activity;
        this.sidePanelsVisible = sidePanelsVisible;
    }
    @Override
    public final void run() {
        final View rightOfSunclock = activity.findViewById(R.id.rightOfSunclock);
        final View leftOfSunclock = activity.findViewById(R.id.leftOfSunclock);
        final float sunclockSideWeight = this.sidePanelsVisible ? 0.3f : 0.0f;

        // These casts require each view's parent to be a LinearLayout.
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) leftOfSunclock.getLayoutParams();
        params.weight = sunclockSideWeight;
        // Setting the params back is what applies the new weight at the next layout pass.
        leftOfSunclock.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) rightOfSunclock.getLayoutParams();
        params.weight = sunclockSideWeight;
        rightOfSunclock.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) activity.clockView.getLayoutParams();
        params.weight = this.sidePanelsVisible ? 1f - 2f * sunclockSideWeight : 1;
        activity.clockView.setLayoutParams(params);
        // The redraw is queued on the clock view rather than run at once.
        activity.clockView.post(activity.clockView.clockRedraw);
    }
}
