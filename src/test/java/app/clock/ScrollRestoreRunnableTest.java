/*
 * Robolectric tests cover two behaviours. The preferences activity saves its root scroll view's
 * offset into a static field when paused and scrolls back to it after resuming.
 * ScrollRestoreRunnable, given a kind number and arguments, either queues an ad event on an
 * impression tracker (kind 1) or passes a notification item to a result handler's owner (kind 2).
 */
package app.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import adcore.NotificationItem;
import app.ads.signals.ImpressionTracker;
import app.clock4.ClockSettings;
import app.util2.AdEvent;
import app.util2.ResultHandler;
import ch.zennelin.sunday.ActivityPreferencesApp;
import ch.zennelin.twinclock.R;

@RunWith(RobolectricTestRunner.class)
public class ScrollRestoreRunnableTest {

    @Test
    public void preferenceScreenComesBackAtItsScrollPosition() {
        // Clearing both static instances makes the activity load its settings fresh, instead of
        // reusing ones left behind by another test.
        ClockSettings.sharedInstance = null;
        ClockSettings.defaultInstance = null;
        ActivityController<ActivityPreferencesApp> controller = Robolectric.buildActivity(ActivityPreferencesApp.class).setup();
        PrefsActivity activity = controller.get();
        ScrollView scrollView = activity.findViewById(R.id.pref_root_scrollview);
        scrollView.scrollTo(0, 120);
        // Pausing is what records the offset. Scrolling back to 0 afterwards proves that resume
        // restores the saved value, rather than the view simply keeping its own.
        controller.pause();
        assertEquals(120, PrefsActivity.scrollPosition);
        scrollView.scrollTo(0, 0);
        controller.resume();
        // The restore is posted to the main looper, so the looper must be drained before the
        // offset is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120, scrollView.getScrollY());
    }

    @Test
    public void adKindsQueueTheFirstEventAndPassNotificationsOn() throws Exception {
        ImpressionTracker tracker = new ImpressionTracker(null, null, null, null, null);
        tracker.pendingQueue.items.add("waiting");
        AdEvent event = new AdEvent();
        new ScrollRestoreRunnable(1, tracker, new AdEvent[] {event}).run();
        // The event comes back wrapped in a Future at the head of the queue, ahead of the
        // placeholder that was already waiting.
        assertSame(event, ((java.util.concurrent.Future) tracker.pendingQueue.items.getFirst()).get());
        new ScrollRestoreRunnable(1, tracker, new AdEvent[] {null}).run();
        // A null event adds nothing, so the queue still holds only the placeholder and the one
        // future.
        assertEquals(2, tracker.pendingQueue.items.size());

        List<NotificationItem> seen = new ArrayList<>();
        NotificationItem item = new NotificationItem();
        // Kind 2 hands the item straight to the owner's consumer, which here collects it into a
        // list.
        new ScrollRestoreRunnable(2, new ResultHandler(new ResultHandler.Owner(seen::add)), item).run();
        assertEquals(List.of(item), seen);
    }
}
