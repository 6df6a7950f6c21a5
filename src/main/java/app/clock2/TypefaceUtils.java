/*
 * Creates a non-italic typeface from a base typeface at a given weight.
 */
package app.clock2;

import android.graphics.Typeface;

public final class TypefaceUtils
{
    public static Typeface withWeight(Typeface base, int weight)
    {
        return Typeface.create(base, weight, false);
    }
}
