package adcore;

/**
 * Stand-in for an ads SDK notification (type only).
 */
public class NotificationItem {
}
