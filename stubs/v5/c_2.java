package v5;

/**
 * Stand-in for Kotlin's Intrinsics (kotlin.jvm.internal): the null checks compiled Kotlin code calls.
 */
public final class c_2 {

    // checkNotNullExpressionValue
    public static void c(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    // checkNotNullParameter
    public static void d(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }
}
