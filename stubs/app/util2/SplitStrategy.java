package app.util2;

import java.util.Iterator;

import app.events.SplitRequest;

/**
 * Stand-in for the bundled Guava Splitter's strategy: the pieces of a string for a request.
 */
public interface SplitStrategy {
    Iterator iterator(SplitRequest request, CharSequence toSplit);
}
