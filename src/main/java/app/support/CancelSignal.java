/*
 * One-shot cancellation flag with a single listener. cancel runs the listener outside the lock,
 * and setOnCancelListener blocks until a running cancel has finished, so swapping a listener never
 * races the callback.
 */
package app.support;

import androidx.core.os.CancellationSignal.OnCancelListener;

public final class CancelSignal {
    public OnCancelListener mOnCancelListener;
    public boolean mCancelInProgress;
    public boolean mIsCanceled;

    public final void setOnCancelListener(OnCancelListener onCancelListener) {
        synchronized (this) {
            while (this.mCancelInProgress) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // keep waiting until the running cancel() has finished
                }
            }
            if (this.mOnCancelListener == onCancelListener) {
                return;
            }
            this.mOnCancelListener = onCancelListener;
            if (!this.mIsCanceled || onCancelListener == null) {
                return;
            }
        }
        // A listener set after cancellation is called at once, on the caller's thread and outside
        // the lock.
        onCancelListener.onCancel();
    }

    public final void cancel() {
        OnCancelListener listener;
        synchronized (this) {
            if (this.mIsCanceled) {
                return;
            }
            this.mIsCanceled = true;
            this.mCancelInProgress = true;
            listener = this.mOnCancelListener;
        }
        try {
            if (listener != null) {
                listener.onCancel();
            }
        } finally {
            // Cleared in finally so that waiters in setOnCancelListener wake even if the listener
            // throws.
            synchronized (this) {
                this.mCancelInProgress = false;
                notifyAll();
            }
        }
    }
}
