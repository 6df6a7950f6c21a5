/*
 * Runs one of three deferred actions, chosen by kind. Kind 0 smooth-scrolls the preferences scroll
 * view back to the saved position. Kind 1 puts the tracker's first pending event at the front of
 * its result queue as an already-completed future. Any other kind forwards a notification to the
 * result handler owner's listener.
 */
package app.clock;

import android.widget.ScrollView;

import adcore.NotificationItem;
import app.ads.signals.ImpressionTracker;
import app.util2.AdEvent;
import app.util2.FutureUtils;
import app.util2.ResultHandler;
import app.util2.ResultQueue;
import app.util2.SignalFuture;

public final class ScrollRestoreRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * This form always builds kind 0. The scroll view is the target and the activity is kept only
     * as the extra.
     */
    public ScrollRestoreRunnable(final PrefsActivity prefsActivity, final ScrollView scrollView) {
        this.kind = 0;
        this.extra = prefsActivity;
        this.target = scrollView;
    }

    public ScrollRestoreRunnable(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((ScrollView) target).smoothScrollTo(0, PrefsActivity.scrollPosition);
                return;
            }
            case 1: {
                ImpressionTracker impressionTracker = (ImpressionTracker) target;
                AdEvent[] adEvents = (AdEvent[]) extra;
                // A null first element means there is no event to deliver, and nothing is queued.
                if (adEvents[0] != null) {
                    ResultQueue resultQueue = impressionTracker.pendingQueue;
                    SignalFuture future = FutureUtils.immediateFuture(adEvents[0]);
                    // The queue object is the lock, so this insertion does not interleave with
                    // other code that also synchronizes on it.
                    synchronized (resultQueue) {
                        // addFirst places the event ahead of anything already waiting, so it is
                        // taken next.
                        resultQueue.items.addFirst(future);
                    }
                    return;
                }
                return;
            }
            default: {
                ResultHandler resultHandler = (ResultHandler) target;
                NotificationItem notification = (NotificationItem) extra;
                resultHandler.owner.listener.onNotification(notification);
                return;
            }
        }
    }
}
