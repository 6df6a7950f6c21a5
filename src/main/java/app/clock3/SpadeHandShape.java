/*
 * Defines a spade hand: a thin shaft with a rounded tail that widens into a spade head near the
 * tip at y = -1. It also has a slender tapering stroke outline and both hub radii.
 */
package app.clock3;

public final class SpadeHandShape extends HandShapes {
	public SpadeHandShape() {
		hourHubRadius = 0.06f;
		minuteHubRadius = 0.04f;
		fillPath.rewind();
		fillPath.moveTo( -0.01f, -1.0f );
		fillPath.cubicTo( -0.01f, -1.01f, 0.01f, -1.01f, 0.01f, -1.0f );
		// Control points out at x = 0.2 bulge the outline into the spade head around y = -0.7.
		fillPath.cubicTo( 0.01f, -0.7f, 0.2f, -0.7f, 0.03f, -0.7f );
		fillPath.cubicTo( 0.03f, -0.23333333f, 0.03f, -0.23333333f, 0.03f, 0.02f );
		fillPath.cubicTo( 0.03f, 0.08f, -0.03f, 0.08f, -0.03f, 0.02f );
		fillPath.cubicTo( -0.03f, -0.23333333f, -0.03f, -0.23333333f, -0.03f, -0.7f );
		fillPath.cubicTo( -0.2f, -0.7f, -0.01f, -0.7f, -0.01f, -1.0f );
		fillPath.close();

		strokePath.rewind();
		strokePath.moveTo( -0.01f, -1.0f );
		strokePath.cubicTo( -0.01f, -1.01f, 0.01f, -1.01f, 0.01f, -1.0f );
		// The stroke outline has no head and simply widens from 0.01 at the tip to 0.03 at the
		// center.
		strokePath.cubicTo( 0.02f, -0.5f, 0.02f, -0.5f, 0.03f, 0.0f );
		strokePath.cubicTo( 0.03f, 0.05f, -0.03f, 0.05f, -0.03f, 0.0f );
		strokePath.cubicTo( -0.02f, -0.5f, -0.02f, -0.5f, -0.01f, -1.0f );
		strokePath.close();
	}
}
