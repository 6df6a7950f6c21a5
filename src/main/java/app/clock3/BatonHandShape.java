/*
 * Builds a tapered baton hand from two tab-separated coordinate tables, one for the filled outline
 * and one for the narrower stroke outline. Both hub radii stay at zero, so the hands add no hub
 * disc for this shape.
 */
package app.clock3;

public final class BatonHandShape extends HandShapes {
	public BatonHandShape() {
		final String xShapeStr = "0.000\t-0.059\t-0.118\t-0.049\t-0.049\t-0.049\t-0.128\t-0.148\t-0.039\t0.000\t0.039\t0.148\t0.128\t0.049\t0.049\t0.049\t0.118\t0.059\t0.000";
		final String yShapeStr = "0.276\t0.276\t0.177\t-0.512\t-0.512\t-0.512\t-0.551\t-0.738\t-1.000\t-1.006\t-1.000\t-0.738\t-0.551\t-0.512\t-0.512\t-0.512\t0.177\t0.276\t0.276";
		parsePoints( fillPath, xShapeStr, yShapeStr );
		// These tables use commas as decimal separators, and parsePoints turns them into dots.
		final String xStrShapeStr = "0,000\t-0,057\t-0,071\t-0,028\t-0,050\t-0,071\t-0,036\t0,000\t0,036\t0,071\t0,050\t0,028\t0,071\t0,057\t0,000\n";
		final String yStrShapeStr = "0,197\t0,225\t0,211\t-0,615\t-0,618\t-0,729\t-0,986\t-1,000\t-0,986\t-0,729\t-0,618\t-0,615\t0,211\t0,225\t0,197";
		parsePoints( strokePath, xStrShapeStr, yStrShapeStr );
	}
}
