/*
 * Loads app data while the splash screen shows, once its message queue has no work left. It calls
 * getInstance on ClockSettings and CityDatabase, starts ActivityMain and finishes the splash.
 */
package app.clock;

import android.content.Intent;
import android.os.MessageQueue;

import ch.zennelin.sunday.ActivityMain;
import ch.zennelin.sunday.SplashActivity;

import app.clock4.CityDatabase;
import app.clock4.ClockSettings;

/**
 * Runs once the splash screen is idle: loads the settings and the city database, then hands over
 * to the main clock screen and closes the splash.
 */
public final class PreloadIdleHandler implements MessageQueue.IdleHandler {
    public final SplashActivity activity;

    public PreloadIdleHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        // The returned instances are discarded; the calls are made here only so that both load
        // before the main screen starts.
        ClockSettings.getInstance(activity);
        CityDatabase.getInstance(activity);
        activity.startActivity(new Intent(activity, ActivityMain.class));
        activity.finish();
        // false removes this handler from the queue, so the hand-over happens once.
        return false;
    }
}
