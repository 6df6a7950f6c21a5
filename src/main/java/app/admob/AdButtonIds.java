/*
 * Holds two fixed int identifiers, one for each close-button variant named below.
 */
package app.admob;

public final class AdButtonIds {
    public static final int admob_close_button_black_circle_white_cross = 2131165297;
    public static final int admob_close_button_white_circle_black_cross = 2131165298;
}
