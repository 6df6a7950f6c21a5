/*
 * Holds every value for one notification in public fields, which callers set directly before
 * handing the object to NotificationBuildHelper. Bit flags go into the embedded Notification
 * through setFlag, and toText shortens long texts before they are assigned.
 */
package alerts;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * The app's notification builder: the values it collects are handed to the framework's
 * Notification.Builder by NotificationBuildHelper.
 */
public final class NotificationBuilder {
    /**
     * The length is counted in chars, so the limit is 5120 characters.
     */
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /**
     * In the shown code this object only carries when, icon and flags; the notification that build
     * returns is a different object.
     */
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence bigText;
    public PendingIntent contentIntent;
    public int color;
    public int priority;
    public boolean ongoing;
    public boolean autoCancel;
    public boolean localOnly;
    public boolean showWhen = true;
    public boolean onlyAlertOnce;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // The time is stamped once here, so the shown time is the moment of construction, not of
        // build.
        notification.when = System.currentTimeMillis();
    }

    /**
     * Sets or clears only the bits in mask and leaves the others alone. With flags 0b0110,
     * setFlag(0b0010, false) gives 0b0100 and setFlag(0b0001, true) gives 0b0111.
     */
    public void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    /** Texts longer than 5 KB are cut. */
    public static CharSequence toText(CharSequence text) {
        // A 6000-char text returns its first 5120 chars. null and shorter texts come back
        // unchanged.
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }
}
