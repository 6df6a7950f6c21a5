package app.util2;

import com.google.crypto.tink.util.Bytes;

/**
 * Stand-in for Tink's util.Bytes under the ads SDK's name: an immutable copy of a byte array;
 * handed on to Tink's Bytes.
 */
public final class xa2 {
    private final Bytes bytes;

    private xa2(Bytes bytes) {
        this.bytes = bytes;
    }

    // copyFrom
    public static xa2 a(byte[] data) {
        return new xa2(Bytes.copyFrom(data));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof xa2 && ((xa2) o).bytes.equals(bytes);
    }

    @Override
    public int hashCode() {
        return bytes.hashCode();
    }
}
