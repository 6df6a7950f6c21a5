/*
 * Holds two fixed label tables, one of 24 entries and one of 12, read by position; an empty string
 * is a position without a label.
 */
package app.clock2;

/**
 * The canonical prayer hours on the temporal-hour dial. Label k stands in the middle of temporal
 * hour k-1 counted from sunrise (label 0 in the last hour of the night); empty labels are hours
 * without a prayer.
 */
public final class DialLabels {
    /**
     * final fixes only the array reference, so a write to an element changes it for every reader.
     */
    public static final String[] twentyFour = {
            "Laudes", "Prima", "", "Tertia", "", "", "Sexta", "", "", "Nona", "", "",
            "Vesperae", "Completorium", "", "", "", "", "Matutinum", "", "", "", "", ""
    };

    /** The same hours on a 12-position dial, two temporal hours a position. */
    public static final String[] twelveHour = {
            "Laudes", "Prima", "Tertia", "Sexta", "", "Nona",
            "Vesperae", "Completorium", "", "Matutinum", "", ""
    };
}
