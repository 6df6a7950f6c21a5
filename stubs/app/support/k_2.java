package app.support;

import androidx.core.os.LocaleListCompat;

import java.util.Locale;

/**
 * Stand-in for androidx core's LocaleListCompatWrapper (not public there): a locale list compared
 * by value; handed on to androidx core's LocaleListCompat.
 */
public final class k_2 implements l_2 {
    private final LocaleListCompat locales;

    public k_2(Locale... locales) {
        this.locales = LocaleListCompat.create(locales.clone());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof k_2 && locales.equals(((k_2) other).locales);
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
