package app.textdirection;

/**
 * Stand-in for androidx core's first-strong text direction algorithm (not public there): the
 * shared instance that selects first-strong detection in TextDirectionHeuristicImpl.
 */
public final class FirstStrongAlgorithm {
    public static final FirstStrongAlgorithm INSTANCE = new FirstStrongAlgorithm();

    private FirstStrongAlgorithm() {
    }
}
