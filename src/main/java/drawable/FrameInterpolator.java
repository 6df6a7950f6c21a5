package drawable;

import android.animation.TimeInterpolator;
import android.graphics.drawable.AnimationDrawable;

/**
 * Timeline interpolator for a frame based animation.
 */
public final class FrameInterpolator implements TimeInterpolator {

    public int[] frameDurations;    // The frame durations.
    public int totalDuration;   // The total duration.
    public int frameCount;       // The number of frames.

    public FrameInterpolator(AnimationDrawable d, boolean isPlayingBackLinear) {
        frameCount = d.getNumberOfFrames();
        if (frameDurations == null || frameDurations.length < frameCount) {
            frameDurations = new int[frameCount];
        }
        int[] frameDurations = this.frameDurations;
        int totalDuration = 0;

        for (int i = 0; i < frameCount; i++) {
            // For backward playback, durations are stored last frame first, so index i is the i-th
            // frame played.
            int duration = d.getDuration(isPlayingBackLinear ? frameCount - i - 1 : i);
            frameDurations[i] = duration;
            totalDuration += duration;
        }

        this.totalDuration = totalDuration;
    }

    /**
     * Turns linear progress into frame steps. With durations 100 and 300 at progress 0.5, elapsed
     * 200 passes frame 0 and leaves 100 in frame 1, which returns 1/2 + 100/400 = 0.75.
     */
    @Override
    public float getInterpolation(float linearProgress) {

        // Figure out what fraction we're at, and get the frame index from it.
        float animationPosition = linearProgress * totalDuration;
        int frameNumber = 0;
        int elapsed = (int) (animationPosition + 0.5f);

        // Move through each frame, subtracting off the duration of the frame from the desired time index.
        // The result of this loop will be the frame number of the frame to draw at the given time.
        for (; frameNumber < frameCount && elapsed >= frameDurations[frameNumber]; frameNumber++) {
            elapsed -= frameDurations[frameNumber];
        }

        // Time spent within that frame, as a fraction of the total duration.
        float frameProgress = (float) elapsed / totalDuration;

        // At the end frameNumber equals frameCount, so the result is exactly 1.
        return frameNumber / (float) frameCount + (frameNumber < frameCount ? frameProgress : 0);
    }
}
