package app.util2;

import com.google.crypto.tink.util.Bytes;

/**
 * Stand-in for Tink's util.Bytes under the ads SDK's name: an immutable copy of a byte array;
 * handed on to Tink's Bytes.
 */
public final class TinkBytes {
    private final Bytes bytes;

    private TinkBytes(Bytes bytes) {
        this.bytes = bytes;
    }

    public static TinkBytes copyFrom(byte[] data) {
        return new TinkBytes(Bytes.copyFrom(data));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TinkBytes && ((TinkBytes) o).bytes.equals(bytes);
    }

    @Override
    public int hashCode() {
        return bytes.hashCode();
    }
}
