package app.util2;

/**
 * Stand-in for ExoPlayer's FlacFrameReader.SampleNumberHolder.
 */
public final class SampleNumberHolder {
    public long sampleNumber;
}
