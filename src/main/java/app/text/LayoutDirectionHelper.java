/*
 * Returns the layout direction the framework derives from a locale, either
 * View.LAYOUT_DIRECTION_LTR or View.LAYOUT_DIRECTION_RTL.
 */
package app.text;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Bridge for {@link TextUtils#getLayoutDirectionFromLocale}.
 */
public final class LayoutDirectionHelper {

    public static int getLayoutDirection(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
