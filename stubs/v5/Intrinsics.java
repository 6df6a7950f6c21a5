package v5;

import com.google.common.base.Preconditions;

/**
 * Stand-in for Kotlin's Intrinsics (kotlin.jvm.internal): the null checks compiled Kotlin code calls,
 * handed on to Guava's checkNotNull.
 */
public final class Intrinsics {

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Preconditions.checkNotNull(value, "%s must not be null", expression);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Preconditions.checkNotNull(value, "Parameter specified as non-null is null: parameter %s", paramName);
    }
}
