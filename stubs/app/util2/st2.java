package app.util2;

/**
 * Stand-in for ExoPlayer's FlacStreamMetadata: the fields a frame header is checked against.
 */
public final class st2 {
    // maxBlockSizeSamples, sampleRate, sampleRateLookupKey, channels, bitsPerSampleLookupKey
    public final int b;
    public final int e;
    public final int f;
    public final int g;
    public final int i;

    public st2(int maxBlockSizeSamples, int sampleRate, int sampleRateLookupKey, int channels, int bitsPerSampleLookupKey) {
        this.b = maxBlockSizeSamples;
        this.e = sampleRate;
        this.f = sampleRateLookupKey;
        this.g = channels;
        this.i = bitsPerSampleLookupKey;
    }
}
