package app.support;

import android.os.Build;

import java.util.Locale;

import app.support.i_2;
import app.support.k_2;
import app.support.l_2;

public final class LocaleListWrapper
{
    public static final int DEFAULT_LOCALE_COUNT;
    public final l_2 locales;

    static {
        DEFAULT_LOCALE_COUNT = 0;
        Locale[] defaultLocales = new Locale[0];
        // From API 24 the empty array goes to i_2.a; below that it goes to k_2.
        if (Build.VERSION.SDK_INT >= 24) {
            i_2.a(defaultLocales);
        } else {
            new k_2(defaultLocales);
        }
    }

    public LocaleListWrapper(l_2 locales) {
        this.locales = locales;
    }

    /**
     * Equality and hash both delegate to the wrapped l_2, so two wrappers are equal exactly when
     * their lists are.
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
