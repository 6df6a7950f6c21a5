package app.support;

import androidx.core.os.LocaleListCompat;

import java.util.Locale;

/**
 * Stand-in for androidx core's LocaleListCompatWrapper (not public there): a locale list compared
 * by value; handed on to androidx core's LocaleListCompat.
 */
public final class LocaleListCompatWrapper implements LocaleListInterface {
    private final LocaleListCompat locales;

    public LocaleListCompatWrapper(Locale... locales) {
        this.locales = LocaleListCompat.create(locales.clone());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocaleListCompatWrapper && locales.equals(((LocaleListCompatWrapper) other).locales);
    }

    @Override
    public int hashCode() {
        return locales.hashCode();
    }

    @Override
    public String toString() {
        return locales.toString();
    }
}
