package app.util2;

/**
 * Stand-in for ExoPlayer's TrackOutput: where parsed sample data and its metadata go (implemented
 * by the parser's caller).
 */
public interface TrackOutput {
    void sampleData(int length, ParsableByteArray data);

    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
