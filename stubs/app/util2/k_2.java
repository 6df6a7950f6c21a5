package app.util2;

/**
 * Stand-in for ExoPlayer's TrackOutput: where parsed sample data and its metadata go (implemented
 * by the parser's caller).
 */
public interface k_2 {
    // sampleData
    void b(int length, q31 data);

    // sampleMetadata
    void a(long timeUs, int flags, int size, int offset, Object cryptoData);
}
