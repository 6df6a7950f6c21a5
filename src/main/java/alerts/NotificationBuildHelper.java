/*
 * Turns the values collected in a NotificationBuilder into a framework Notification. build picks
 * the constructor that takes a channel on API 26 and later, copies every field onto the framework
 * builder, adds a big-text style only when bigText is set, and then merges in the flags collected
 * with setFlag. The helper reads the builder only when build runs, so fields changed after
 * construction but before build are included.
 */
package alerts;

import android.app.Notification;
import android.os.Build;

/**
 * Builds the notification that a NotificationBuilder describes with the framework's
 * Notification.Builder.
 */
public final class NotificationBuildHelper {
    public final NotificationBuilder builder;

    public NotificationBuildHelper(NotificationBuilder builder) {
        this.builder = builder;
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        final NotificationBuilder b = builder;
        // Channels exist from API 26 (Build.VERSION_CODES.O). Earlier releases have only the
        // constructor that takes a context, so channelId is not used there.
        final Notification.Builder nb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(b.context, b.channelId)
                : new Notification.Builder(b.context);
        // when and icon come from the builder's own Notification object, where the constructor
        // stored the creation time.
        nb.setWhen(b.notification.when)
                .setShowWhen(b.showWhen)
                .setSmallIcon(b.notification.icon)
                .setContentTitle(b.contentTitle)
                .setContentText(b.contentText)
                .setContentIntent(b.contentIntent)
                .setColor(b.color)
                .setPriority(b.priority)
                .setLocalOnly(b.localOnly)
                .setOngoing(b.ongoing)
                .setAutoCancel(b.autoCancel)
                .setOnlyAlertOnce(b.onlyAlertOnce);
        // Without bigText no style is set, and the plain content text is used.
        if (b.bigText != null) {
            nb.setStyle(new Notification.BigTextStyle().bigText(b.bigText));
        }
        // The flags are ORed in after build so that bits set through setFlag survive. OR only adds
        // bits, so a bit the framework builder set, such as auto-cancel, cannot be cleared this
        // way.
        final Notification notification = nb.build();
        // The flags set on the builder's notification are kept.
        notification.flags |= b.notification.flags;
        return notification;
    }
}
