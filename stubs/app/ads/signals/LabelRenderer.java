package app.ads.signals;

import java.util.ArrayDeque;

import app.util2.LogEntries;

/**
 * Stand-in for an ads SDK debug writer: writes each queued item under a label.
 */
public final class LabelRenderer {
    public void dumpQueue(LogEntries log, ArrayDeque queue, String label) {
        for (Object item : queue) {
            log.lines.add(label + ": " + item);
        }
    }
}
