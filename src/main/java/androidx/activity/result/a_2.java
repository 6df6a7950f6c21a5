package androidx.activity.result;

/**
 * String-builder helper: a new builder holding the given text.
 */
public final class a_2 {
    public static StringBuilder a(String text) {
        return new StringBuilder().append(text);
    }
}
