/*
 * Four shared heuristic instances, each pairing an optional detection algorithm with a direction
 * flag. LTR and RTL carry no algorithm, while both FIRST_STRONG variants share the single
 * FirstStrongAlgorithm instance; in each pair the flag is true for the RTL-named instance.
 */
package app.text;

import app.textdirection.FirstStrongAlgorithm;

public final class TextDirectionHeuristics {
    public static final TextDirectionHeuristicImpl LTR;
    public static final TextDirectionHeuristicImpl RTL;
    public static final TextDirectionHeuristicImpl FIRST_STRONG_LTR;
    public static final TextDirectionHeuristicImpl FIRST_STRONG_RTL;

    static {
        // Built once when the class loads and then shared by reference.
        LTR = new TextDirectionHeuristicImpl(null, false);
        RTL = new TextDirectionHeuristicImpl(null, true);
        FIRST_STRONG_LTR = new TextDirectionHeuristicImpl(FirstStrongAlgorithm.INSTANCE, false);
        FIRST_STRONG_RTL = new TextDirectionHeuristicImpl(FirstStrongAlgorithm.INSTANCE, true);
    }
}
