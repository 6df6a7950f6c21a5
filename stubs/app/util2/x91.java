package app.util2;

/**
 * Stand-in for ExoPlayer's Util: l is the CRC-8 table (polynomial 0x07).
 */
public final class x91 {
    public static final int[] l = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? (crc << 1 ^ 0x07) & 0xFF : crc << 1 & 0xFF;
            }
            l[i] = crc;
        }
    }
}
