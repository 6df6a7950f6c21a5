package app.util2;

/**
 * Stand-in for ExoPlayer's Util: CRC8_BYTES_BY_VALUE is the CRC-8 table (polynomial 0x07).
 */
public final class MediaUtil {
    public static final int[] CRC8_BYTES_BY_VALUE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? (crc << 1 ^ 0x07) & 0xFF : crc << 1 & 0xFF;
            }
            CRC8_BYTES_BY_VALUE[i] = crc;
        }
    }
}
