package app.util2;

/**
 * Stand-in for ExoPlayer's ParsableByteArray: a byte array read from a position up to a limit.
 */
public final class ParsableByteArray {
    /**
     * These fields are public here, so callers can read them or set position directly without the
     * bounds check in setPosition; ExoPlayer keeps them private behind getData(), getPosition()
     * and limit().
     */
    public byte[] data;
    public int position;
    public int limit;

    public ParsableByteArray(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readInt() {
        return readUnsignedByte() << 24 | readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte();
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    // The UTF-8 scheme stretched to 36 bits (up to 7 bytes).
    public long readUtf8EncodedLong() {
        long value = data[position];
        int length = 0;
        for (int j = 7; j >= 0; j--) {
            if ((value & (1 << j)) == 0) {
                if (j < 6) {
                    value &= (1 << j) - 1;
                    length = 7 - j;
                } else if (j == 7) {
                    length = 1;
                }
                break;
            }
        }
        if (length == 0) {
            throw new NumberFormatException("Invalid UTF-8 sequence first byte: " + value);
        }
        for (int i = 1; i < length; i++) {
            int x = data[position + i];
            if ((x & 0xC0) != 0x80) {
                throw new NumberFormatException("Invalid UTF-8 sequence continuation byte: " + value);
            }
            value = (value << 6) | (x & 0x3F);
        }
        position += length;
        return value;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }
}
