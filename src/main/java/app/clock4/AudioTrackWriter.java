/*
 * Writes a buffer to an AudioTrack without blocking and returns the framework's result unchanged.
 */
package app.clock4;

import android.media.AudioTrack;

import java.nio.ByteBuffer;

public final class AudioTrackWriter {

    public static int writeBuffer(AudioTrack track, ByteBuffer buffer, int sampleCount) {
        // In non-blocking mode the call may accept less than requested, so the returned count
        // tells how much was taken; negative values are errors.
        return track.write(buffer, sampleCount, AudioTrack.WRITE_NON_BLOCKING);
    }
}
