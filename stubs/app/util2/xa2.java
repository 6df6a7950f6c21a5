package app.util2;

import java.util.Arrays;

/**
 * Stand-in for Tink's util.Bytes: an immutable copy of a byte array.
 */
public final class xa2 {
    private final byte[] data;

    private xa2(byte[] data) {
        this.data = data;
    }

    // copyFrom
    public static xa2 a(byte[] data) {
        return new xa2(data.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof xa2 && Arrays.equals(((xa2) o).data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
