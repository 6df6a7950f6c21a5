/*
 * Declares a single factory method that builds a CityDatabase from an Android Context, a name and
 * CityInfo.
 */
package app.provider;

import android.content.Context;

public interface ContextProviderFactory {
    CityDatabase create(Context context, String name, CityInfo cityInfo);
}
