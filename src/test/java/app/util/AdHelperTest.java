/*
 * Checks three helpers in AdHelper. checkFrameHeader validates a frame header read from a
 * ParsableByteArray against the stream's FlacStreamMetadata and the expected marker, and stores
 * the frame's first sample number in a SampleNumberHolder. getBlockLength maps a block-size key to
 * a sample count. hookUpExecutor returns the direct executor unchanged and wraps any other, so
 * that a rejected task fails the given FailableFuture instead of throwing to the caller.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import com.google.common.util.concurrent.MoreExecutors;

import app.util2.ParsableByteArray;
import app.util2.SampleNumberHolder;
import app.util2.FlacStreamMetadata;
import app.util2.FailableFuture;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    /**
     * Narrows each int to a byte, so values such as 0xFF become negative bytes with the same bits;
     * ints keep the test data free of casts.
     */
    static ParsableByteArray reader(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) data[i] = (byte) values[i];
        return new ParsableByteArray(data);
    }

    @Test
    public void flacFrameHeadersAreCheckedAgainstTheStream() {
        // 4096-sample blocks, 44.1 kHz (key 9), stereo, 16 bit (key 4)
        FlacStreamMetadata stream = new FlacStreamMetadata(4096, 44100, 9, 2, 4);
        // One holder is reused for every call. Each accepted header overwrites sampleNumber, which
        // is read right after the first two calls.
        SampleNumberHolder sample = new SampleNumberHolder();
        // Fixed blocks: frame 3 starts at sample 3 * 4096.
        assertTrue(AdHelper.checkFrameHeader(reader(0xFF, 0xF8, 0xC9, 0x18, 0x03, 0xCB), stream, 0xFFF8, sample));
        assertEquals(12288, sample.sampleNumber);
        // Variable blocks: the number is the sample itself, the block length (key 7) follows it.
        assertTrue(AdHelper.checkFrameHeader(reader(0xFF, 0xF9, 0x79, 0x18, 0x05, 0x01, 0x00, 0xFA), stream, 0xFFF9, sample));
        assertEquals(5, sample.sampleNumber);
        // A wrong checksum, channel count or marker fails.
        assertFalse(AdHelper.checkFrameHeader(reader(0xFF, 0xF8, 0xC9, 0x18, 0x03, 0xCC), stream, 0xFFF8, sample));
        // Differs from the accepted header only in its fourth byte.
        assertFalse(AdHelper.checkFrameHeader(reader(0xFF, 0xF8, 0xC9, 0x28, 0x03, 0xCB), stream, 0xFFF8, sample));
        // The bytes are unchanged, but the caller expects the other marker.
        assertFalse(AdHelper.checkFrameHeader(reader(0xFF, 0xF8, 0xC9, 0x18, 0x03, 0xCB), stream, 0xFFF9, sample));

        // Keys 1, 3 and 15 need no further header bytes, so null stands in the reader argument.
        // Key 6 takes its length from the reader (0x0F gives 16), and key 0 yields -1.
        assertEquals(192, AdHelper.getBlockLength(1, null));
        assertEquals(1152, AdHelper.getBlockLength(3, null));
        assertEquals(16, AdHelper.getBlockLength(6, reader(0x0F)));
        assertEquals(32768, AdHelper.getBlockLength(15, null));
        assertEquals(-1, AdHelper.getBlockLength(0, null));
    }

    @Test
    public void executorsOtherThanDirectPassRejectionsToTheFuture() {
        FailableFuture future = new FailableFuture();
        // The direct executor comes back as the same object, not wrapped.
        assertSame(MoreExecutors.directExecutor(), AdHelper.hookUpExecutor(MoreExecutors.directExecutor(), future));
        // Throws on every submission.
        Executor rejecting = task -> {
            throw new RejectedExecutionException("full");
        };
        // execute on the wrapped executor returns normally; the rejection goes into the future
        // instead of propagating here.
        AdHelper.hookUpExecutor(rejecting, future).execute(() -> { });
        try {
            // The rejection has already completed the future exceptionally, so get throws at once,
            // with the RejectedExecutionException as the cause.
            future.get();
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof RejectedExecutionException);
        } catch (InterruptedException e) {
            fail();
        }
    }
}
