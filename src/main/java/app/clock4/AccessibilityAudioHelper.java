/*
 * Two static pass-throughs to the framework: one builds a non-hierarchical accessibility
 * collection descriptor, the other sets the output gain of an audio track.
 */
package app.clock4;

import android.media.AudioTrack;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityAudioHelper {

    public static AccessibilityNodeInfo.CollectionInfo obtainCollectionInfo(
            int rowCount, int columnCount, int selectionMode) {
        // The false argument marks the collection as non-hierarchical; rows, columns and selection
        // mode are passed through unchanged.
        return AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode);
    }

    public static void setTrackVolume(AudioTrack track, float gain) {
        track.setVolume(gain);
    }
}
