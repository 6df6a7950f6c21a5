/*
 * Defines a sword hand: a blade that swells slightly along the shaft, flares outward between y =
 * -0.8 and -0.7, and ends in a rounded tip at y = -1. It also has a thin tapered stroke outline
 * and both hub radii.
 */
package app.clock3;

public final class SwordHandShape extends HandShapes {
	public SwordHandShape() {
		hourHubRadius = 0.06f;
		minuteHubRadius = 0.04f;
		fillPath.rewind();
		fillPath.moveTo( -0.03f, -1.0f );
		fillPath.cubicTo( -0.03f, -1.03f, 0.03f, -1.03f, 0.03f, -1.0f );
		fillPath.cubicTo( 0.03f, -0.8f, 0.15f, -0.8f, 0.02f, -0.7f );
		fillPath.cubicTo( 0.044f, -0.23333333f, 0.044f, -0.23333333f, 0.02f, 0.0f );
		fillPath.cubicTo( 0.02f, 0.05f, -0.02f, 0.05f, -0.02f, 0.0f );
		fillPath.cubicTo( -0.044f, -0.23333333f, -0.044f, -0.23333333f, -0.02f, -0.7f );
		fillPath.cubicTo( -0.15f, -0.8f, -0.03f, -0.8f, -0.03f, -1.0f );
		fillPath.close();

		strokePath.rewind();
		strokePath.moveTo( -0.004f, -1.0f );
		strokePath.cubicTo( -0.004f, -1.004f, 0.004f, -1.004f, 0.004f, -1.0f );
		// The stroke outline narrows to 0.004 at the tip and is widest near the center.
		strokePath.cubicTo( 0.034f, -0.2f, 0.034f, -0.2f, 0.014f, 0.0f );
		strokePath.cubicTo( 0.014f, 0.05f, -0.014f, 0.05f, -0.014f, 0.0f );
		strokePath.cubicTo( -0.034f, -0.2f, -0.034f, -0.2f, -0.004f, -1.0f );
		strokePath.close();
	}
}
