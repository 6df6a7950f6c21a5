package app.util2;

import com.google.common.base.CharMatcher;

/**
 * Stand-in for the bundled Guava Splitter's trimmer: DEFAULT trims nothing (CharMatcher.none()).
 */
public final class SplitMatcher {
    public static final CharMatcher DEFAULT = CharMatcher.none();
}
