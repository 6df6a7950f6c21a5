package common;

import com.google.common.base.Preconditions;

/**
 * Stand-in for gms Preconditions.checkNotNull; handed on to Guava's.
 */
public final class Checks {
    public static <T> T notNull(T value) {
        return Preconditions.checkNotNull(value);
    }
}
