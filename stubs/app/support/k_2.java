package app.support;

import java.util.Arrays;
import java.util.Locale;

/**
 * Stand-in for androidx core's LocaleListCompatWrapper (not public there): a locale list held as
 * an array, compared by value.
 */
public final class k_2 implements l_2 {
    private final Locale[] locales;

    public k_2(Locale... locales) {
        this.locales = locales.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof k_2 && Arrays.equals(locales, ((k_2) other).locales);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(locales);
    }

    @Override
    public String toString() {
        return Arrays.toString(locales);
    }
}
