package app.ads.signals;

import java.util.ArrayDeque;

import app.util2.LogEntries;

public final class QueueDumpRunnable implements Runnable {
    public final LabelRenderer writer;
    public final LogEntries source;
    public final ArrayDeque toItems;
    public final ArrayDeque ofItems;

    public QueueDumpRunnable(final LabelRenderer labelRenderer, final LogEntries logEntries, final ArrayDeque arrayDeque, final ArrayDeque arrayDeque2) {
        this.writer = labelRenderer;
        this.source = logEntries;
        this.toItems = arrayDeque;
        this.ofItems = arrayDeque2;
    }

    @Override
    public void run() {
        // Dumps the "to" queue before the "of" queue into the same log entries, so their output
        // keeps that order.
        writer.dumpQueue(source, toItems, "to");
        writer.dumpQueue(source, ofItems, "of");
    }
}
