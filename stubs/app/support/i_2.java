package app.support;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Stand-in for androidx core's LocaleListCompat API 24 helper: builds the platform LocaleList.
 */
public final class i_2 {
    public static LocaleList a(Locale... locales) {
        return new LocaleList(locales);
    }
}
