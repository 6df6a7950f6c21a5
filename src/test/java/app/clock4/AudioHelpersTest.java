package app.clock4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.view.accessibility.AccessibilityNodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class AudioHelpersTest {

    @Test
    public void buildsCollectionInfoAndWritesToATrack() {
        AccessibilityNodeInfo.CollectionInfo info = AccessibilityAudioHelper.obtainCollectionInfo(3, 2,
                AccessibilityNodeInfo.CollectionInfo.SELECTION_MODE_SINGLE);
        assertEquals(3, info.getRowCount());
        assertEquals(2, info.getColumnCount());
        assertFalse(info.isHierarchical());
        assertEquals(AccessibilityNodeInfo.CollectionInfo.SELECTION_MODE_SINGLE, info.getSelectionMode());

        AudioTrack track = new AudioTrack.Builder()
                .setAudioFormat(new AudioFormat.Builder().setSampleRate(8000)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build())
                .setBufferSizeInBytes(1600).build();
        AccessibilityAudioHelper.setTrackVolume(track, 0.5f);
        track.play();
        assertEquals(64, AudioTrackWriter.writeBuffer(track, ByteBuffer.allocateDirect(64), 64));
        track.release();
    }
}
