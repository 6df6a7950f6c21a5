package app.support;

import android.os.Build;

import java.util.Locale;

public final class LocaleListWrapper
{
    public static final int DEFAULT_LOCALE_COUNT;
    public final LocaleListInterface locales;

    static {
        DEFAULT_LOCALE_COUNT = 0;
        Locale[] defaultLocales = new Locale[0];
        // From API 24 the empty array goes to LocaleListApi24Impl.createLocaleList; below that it
        // goes to LocaleListCompatWrapper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleListApi24Impl.createLocaleList(defaultLocales);
        } else {
            new LocaleListCompatWrapper(defaultLocales);
        }
    }

    public LocaleListWrapper(LocaleListInterface locales) {
        this.locales = locales;
    }

    /**
     * Equality and hash both delegate to the wrapped LocaleListInterface, so two wrappers are equal
     * exactly when their lists are.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof LocaleListWrapper && locales.equals(((LocaleListWrapper) obj).locales);
    }

    @Override
    public final int hashCode() {
        return locales.hashCode();
    }

    @Override
    public final String toString() {
        return locales.toString();
    }
}
