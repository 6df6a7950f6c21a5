/*
 * Static pass-through returning the LocaleList held by the given Configuration.
 */
package app.support;

import android.content.res.Configuration;
import android.os.LocaleList;

public final class ConfigurationLocales {
    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }
}
