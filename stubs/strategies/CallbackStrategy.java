package strategies;

import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;

import java.util.Iterator;

import app.events.SplitRequest;
import app.util2.SplitCallback;
import app.util2.SplitStrategy;

/**
 * Stand-in for the bundled Guava Splitter's separator strategy: hands on to Guava's Splitter,
 * splitting at each character the callback matches and trimming with the request's matcher.
 * The kind is the merged-lambda number the caller passes; there is only this one kind here.
 */
public final class CallbackStrategy implements SplitStrategy {
    private final SplitCallback callback;

    public CallbackStrategy(int kind, SplitCallback callback) {
        this.callback = callback;
    }

    @Override
    public Iterator iterator(SplitRequest request, CharSequence toSplit) {
        return Splitter.on(CharMatcher.forPredicate(c -> callback.matches(c)))
                .trimResults((CharMatcher) request.target).split(toSplit).iterator();
    }
}
