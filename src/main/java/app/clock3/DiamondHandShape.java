/*
 * Defines a diamond hand: a rhombus that is widest on the center line and pointed at the tip y =
 * -1 and at a short tail, with a half-width stroke outline and no hub.
 */
package app.clock3;

public final class DiamondHandShape extends HandShapes {
	public DiamondHandShape() {
		fillPath.rewind();
		fillPath.moveTo( 0.0f, 0.2f );
		fillPath.lineTo( 0.1f, 0.0f );
		fillPath.lineTo( 0.0f, -1.0f );
		fillPath.lineTo( -0.1f, 0.0f );
		fillPath.lineTo( 0.0f, 0.2f );
		fillPath.close();
		strokePath.rewind();
		strokePath.moveTo( 0.0f, 0.1f );
		strokePath.lineTo( 0.05f, 0.0f );
		strokePath.lineTo( 0.0f, -1.0f );
		strokePath.lineTo( -0.05f, 0.0f );
		strokePath.lineTo( 0.0f, 0.1f );
		strokePath.close();
	}
}
