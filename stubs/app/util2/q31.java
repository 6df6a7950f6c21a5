package app.util2;

/**
 * Stand-in for ExoPlayer's ParsableByteArray: a byte array (a) read from a position (b) up to a
 * limit (c).
 */
public final class q31 {
    public byte[] a;
    public int b;
    public int c;

    public q31(byte[] data) {
        this.a = data;
        this.c = data.length;
    }

    // readUnsignedByte
    public int n() {
        return a[b++] & 0xFF;
    }

    // readUnsignedShort
    public int q() {
        return n() << 8 | n();
    }

    // readInt
    public int i() {
        return n() << 24 | n() << 16 | n() << 8 | n();
    }

    // readUnsignedInt
    public long u() {
        return i() & 0xFFFFFFFFL;
    }

    // readUtf8EncodedLong: the UTF-8 scheme stretched to 36 bits (up to 7 bytes)
    public long w() {
        long value = a[b];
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
            int x = a[b + i];
            if ((x & 0xC0) != 0x80) {
                throw new NumberFormatException("Invalid UTF-8 sequence continuation byte: " + value);
            }
            value = (value << 6) | (x & 0x3F);
        }
        b += length;
        return value;
    }

    // setPosition
    public void e(int position) {
        if (position < 0 || position > c) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + c);
        }
        b = position;
    }

    // skipBytes
    public void f(int count) {
        e(b + count);
    }
}
