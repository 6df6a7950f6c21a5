/*
 * Holds the unit-sized fill and stroke outlines of a hand shape and its hub radii, and hands out
 * one lazily created instance per shape code. Subclasses fill both paths in their constructors,
 * some through parsePoints. Callers transform the shared paths into paths of their own.
 */
package app.clock3;

import android.graphics.Path;

public class HandShapes {
	public static SpadeHandShape spadeShape;
	public static DiamondHandShape diamondShape;
	public static SwordHandShape swordShape;
	public static BatonHandShape batonShape;
	public static BarHandShape barShape;

	public final Path fillPath = new Path();
	public final Path strokePath = new Path();
	public float hourHubRadius = 0;
	public float minuteHubRadius = 0;

	/**
	 * The loop runs over the x entries, so y needs at least as many. Example: "-0,118" becomes
	 * -0.118 and then x = -0.059.
	 */
	public static void parsePoints( final Path path, final String xShapeStr, final String yShapeStr ) {
		final String[] xPoints = xShapeStr.replace( ',', '.' ).split( "\t" );
		final String[] yPoints = yShapeStr.replace( ',', '.' ).split( "\t" );
		path.rewind();
		for (int i = 0; i < xPoints.length; i++) {
			// X coordinates are halved
			final float x = Float.parseFloat( xPoints[i] ) * 0.5f;
			final float y = Float.parseFloat( yPoints[i] );
			if (i == 0) {
				path.moveTo( x, y );
			} else {
				path.lineTo( x, y );
			}
		}
		path.close();
	}

	/**
	 * Codes 0 to 3 give spade, diamond, sword and baton; any other value gives the bar shape.
	 */
	public static HandShapes shapeFor(final int shapeCode) {
		if (shapeCode == 0) {
			if (spadeShape == null) {
				spadeShape = new SpadeHandShape();
			}
			return spadeShape;
		}
		if (shapeCode == 1) {
			if (diamondShape == null) {
				diamondShape = new DiamondHandShape();
			}
			return diamondShape;
		}
		if (shapeCode == 2) {
			if (swordShape == null) {
				swordShape = new SwordHandShape();
			}
			return swordShape;
		}
		if (shapeCode == 3) {
			if (batonShape == null) {
				batonShape = new BatonHandShape();
			}
			return batonShape;
		}
		if (barShape == null) {
			barShape = new BarHandShape();
		}
		return barShape;
	}
};
