package app.util2;

import com.google.common.base.Preconditions;

/**
 * Stand-in for the bundled index check (ExoPlayer/Guava): hands on to Guava's checkElementIndex,
 * which throws IndexOutOfBoundsException unless 0 <= index < size.
 */
public final class IndexCheck {
    public static int checkIndex(int index, int size) {
        return Preconditions.checkElementIndex(index, size);
    }
}
