/*
 * Checks a tab button again when run. The constructor does not keep the listener passed to it.
 */
package app.clock;

import android.widget.CompoundButton;

/**
 * Checks a page's own tab again after another tab of that page was chosen, so the page shows its
 * own tab when it comes back into view.
 */
public final class TabButtonRunnable implements Runnable {
    public final CompoundButton button;

    public TabButtonRunnable(SettingsCheckedChangeListener listener, CompoundButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        // setChecked notifies the button's own checked-change listener, if one is set.
        button.setChecked(true);
    }
}
