/*
 * Sorts locales by their display language in the default locale, ignoring case, so the order
 * follows the current UI language.
 */
package app.clock;

import java.util.Comparator;
import java.util.Locale;

/**
 * Orders locales by their language name in the current language.
 */
public final class LocaleComparator implements Comparator<Locale> {
    @Override
    public int compare(Locale a, Locale b) {
        return a.getDisplayLanguage().compareToIgnoreCase(b.getDisplayLanguage());
    }
}
