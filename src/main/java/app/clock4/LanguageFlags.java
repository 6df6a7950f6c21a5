/*
 * Pairs language locales with display strings in one flat array, and reads an optional user-chosen
 * language from preferences.
 */
package app.clock4;

import android.content.Context;

import java.util.Locale;

public final class LanguageFlags {

    /**
     * Alternates Locale and String: each even index holds a Locale and the next odd index its
     * string, so the length stays even and readers step by two.
     */
    public static final Object[] languageFlags = {
		new Locale("en"), "\uD83C\uDDFA\uD83C\uDDF8",
		new Locale("ar"), "\uD83D\uDD4B",
		new Locale("de"), "\uD83C\uDDE9\uD83C\uDDEA",
		new Locale("ru"), "\uD83C\uDDF7\uD83C\uDDFA",
		new Locale("fr"), "\uD83C\uDDEB\uD83C\uDDF7",
		new Locale("pl"), "\uD83C\uDDF5\uD83C\uDDF1",
		new Locale("it"), "\uD83C\uDDEE\uD83C\uDDF9",
		new Locale("tr"), "\uD83C\uDDF9\uD83C\uDDF7",
		new Locale("pt"), "\uD83C\uDDF5\uD83C\uDDF9",
		new Locale("es"), "\uD83C\uDDEA\uD83C\uDDF8",
		new Locale("el"), "\uD83C\uDDEC\uD83C\uDDF7",
		new Locale("in"), "\uD83C\uDDEE\uD83C\uDDE9",
		new Locale("fa"), "\uD83C\uDDEE\uD83C\uDDF7",
		new Locale("zh"), "\uD83C\uDDE8\uD83C\uDDF3",
		new Locale("hi"), "\uD83C\uDDEE\uD83C\uDDF3",
		new Locale("ko"), "\uD83C\uDDF0\uD83C\uDDF7",
		new Locale("vi"), "\uD83C\uDDFB\uD83C\uDDF3",
		new Locale("nl"), "\uD83C\uDDF3\uD83C\uDDF1",
		new Locale("ja"), "\uD83C\uDDEF\uD83C\uDDF5",
		new Locale("iw"), "\uD83C\uDDEE\uD83C\uDDF1",
			new Locale("ro"), "\uD83C\uDDF7\uD83C\uDDF4",
			new Locale("bg"), "\uD83C\uDDE7\uD83C\uDDEC",
			// Nordic languages
			new Locale("da"), "\uD83C\uDDE9\uD83C\uDDF0",
			new Locale("no"), "\uD83C\uDDF3\uD83C\uDDF4",
			new Locale("sv"), "\uD83C\uDDF8\uD83C\uDDEA",
			new Locale("fi"), "\uD83C\uDDEB\uD83C\uDDEE",
			new Locale("hu"), "\uD83C\uDDED\uD83C\uDDFA",
			new Locale("cs"), "\uD83C\uDDE8\uD83C\uDDFF",

			new Locale("uk"), "\uD83C\uDDFA\uD83C\uDDE6",
	};

	/**
	 * Reads customLanguage from the private basic_settings preferences; null when none is stored.
	 */
	public static Locale getCustomLocale(Context context) {
		String customLanguage =
				context.getSharedPreferences("basic_settings", Context.MODE_PRIVATE)
						.getString("customLanguage", null);
		// The stored string becomes the language part only, with no country or variant.
		return (customLanguage != null) ? new Locale(customLanguage) : null;
	}
}
