/*
 * Wraps a string in a new, growable StringBuilder.
 */
package androidx.activity.result;

/**
 * String-builder helper: a new builder holding the given text.
 */
public final class StringBuilders {
    public static StringBuilder of(String text) {
        return new StringBuilder().append(text);
    }
}
