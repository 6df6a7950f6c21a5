package app.util2;

import adcore.NotificationItem;

/**
 * Stand-in for an ads SDK result handler: its owner holds the listener notifications go to.
 */
public final class ResultHandler {
    public final Owner owner;

    public ResultHandler(Owner owner) {
        this.owner = owner;
    }

    public static final class Owner {
        public final Listener listener;

        public Owner(Listener listener) {
            this.listener = listener;
        }
    }

    // Implemented by the SDK's caller.
    public interface Listener {
        void onNotification(NotificationItem item);
    }
}
