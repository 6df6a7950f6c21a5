package app.util2;

/**
 * Stand-in for ExoPlayer's FlacStreamMetadata: the fields a frame header is checked against.
 */
public final class FlacStreamMetadata {
    public final int maxBlockSizeSamples;
    public final int sampleRate;
    public final int sampleRateLookupKey;
    public final int channels;
    public final int bitsPerSampleLookupKey;

    /**
     * The lookup keys are passed in as they are; ExoPlayer's class works them out itself.
     */
    public FlacStreamMetadata(int maxBlockSizeSamples, int sampleRate, int sampleRateLookupKey, int channels, int bitsPerSampleLookupKey) {
        this.maxBlockSizeSamples = maxBlockSizeSamples;
        this.sampleRate = sampleRate;
        this.sampleRateLookupKey = sampleRateLookupKey;
        this.channels = channels;
        this.bitsPerSampleLookupKey = bitsPerSampleLookupKey;
    }
}
