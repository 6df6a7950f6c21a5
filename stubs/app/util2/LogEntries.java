package app.util2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an ads SDK log: the lines written to it, in order.
 */
public final class LogEntries {
    public final List<String> lines = new ArrayList<>();
}
