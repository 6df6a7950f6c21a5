package app.util2;

/**
 * Stand-in for an ads SDK event (type only).
 */
public class AdEvent {
}
