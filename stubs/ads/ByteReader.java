package ads;

/** Stand-in for a media library's big-endian byte reader over an array. */
public final class ByteReader {
    public final byte[] data;
    public int position;

    public ByteReader(byte[] data) {
        this.data = data;
    }

    /**
     * Skipping past the end goes unchecked here, unlike ExoPlayer's ParsableByteArray, which
     * throws IllegalArgumentException.
     */
    public void skipBytes(int count) {
        position += count;
    }

    /** Reads an unsigned 24-bit length. */
    public int readLength() {
        return (int) read(3);
    }

    public long readLong() {
        return read(8);
    }

    private long read(int bytes) {
        long value = 0;
        for (int i = 0; i < bytes; i++) {
            value = (value << 8) | (data[position++] & 0xFF);
        }
        return value;
    }
}
