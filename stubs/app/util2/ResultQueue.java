package app.util2;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stand-in for the ads SDK's queue of pending results; callers lock the queue itself.
 */
public final class ResultQueue {
    public final Deque items = new ArrayDeque();
}
