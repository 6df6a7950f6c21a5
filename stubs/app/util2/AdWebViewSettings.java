package app.util2;

/**
 * Stand-in for an ads SDK configuration object (type only).
 */
public class AdWebViewSettings {
}
