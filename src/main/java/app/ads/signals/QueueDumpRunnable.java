/*
 * Writes two queues to the same log source through the label renderer when it runs.
 */
package app.ads.signals;

import java.util.ArrayDeque;

import app.util2.LogEntries;

public final class QueueDumpRunnable implements Runnable {
    public final LabelRenderer writer;
    public final LogEntries source;
    public final ArrayDeque toItems;
    public final ArrayDeque ofItems;

    public QueueDumpRunnable(final LabelRenderer writer, final LogEntries source, final ArrayDeque toItems, final ArrayDeque ofItems) {
        this.writer = writer;
        this.source = source;
        this.toItems = toItems;
        this.ofItems = ofItems;
    }

    @Override
    public void run() {
        // The "to" queue is always written before the "of" queue.
        writer.dumpQueue(source, toItems, "to");
        writer.dumpQueue(source, ofItems, "of");
    }
}
