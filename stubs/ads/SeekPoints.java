package ads;

/** Stand-in for a media library's seek table: sample offsets and their byte offsets. */
public final class SeekPoints {
    public final long[] sampleOffsets;
    public final long[] byteOffsets;

    public SeekPoints(long[] sampleOffsets, long[] byteOffsets) {
        this.sampleOffsets = sampleOffsets;
        this.byteOffsets = byteOffsets;
    }
}
