package app.support;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Stand-in for androidx core's LocaleListCompat API 24 helper: builds the platform LocaleList.
 */
public final class LocaleListApi24Impl {
    public static LocaleList createLocaleList(Locale... locales) {
        return new LocaleList(locales);
    }
}
