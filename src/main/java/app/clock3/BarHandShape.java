/*
 * Defines a straight bar hand in unit coordinates, running from a short tail at y = 0.15 to the
 * tip at y = -1, with a narrower stroke outline and both hub radii set.
 */
package app.clock3;

public final class BarHandShape extends HandShapes {
	public BarHandShape() {
		hourHubRadius = 0.06f;
		minuteHubRadius = 0.04f;
		fillPath.rewind();
		fillPath.moveTo( -0.05f, 0.5f * 0.3f );
		fillPath.lineTo( 0.05f, 0.5f * 0.3f );
		fillPath.lineTo( 0.05f, -1.0f );
		fillPath.lineTo( -0.05f, -1.0f );
		fillPath.lineTo( -0.05f, 0.05f );
		fillPath.close();

		strokePath.rewind();
		strokePath.moveTo( -0.03f, 0.14999999f );
		strokePath.lineTo( 0.03f, 0.14999999f );
		strokePath.lineTo( 0.03f, -1.0f );
		strokePath.lineTo( -0.03f, -1.0f );
		strokePath.lineTo( -0.03f, 0.03f );
		strokePath.close();
	}
}
