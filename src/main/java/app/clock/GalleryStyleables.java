/*
 * Exposes the gallery tile's styleable attribute array from the generated R class under a short
 * name.
 */
package app.clock;

import ch.zennelin.twinclock.R;

/**
 * The gallery tile's styleable; index 0 is the name of its preset asset.
 */
public final class GalleryStyleables {
    public static final int[] SunclockGalleryImageView = R.styleable.SunclockGalleryImageView;
}
