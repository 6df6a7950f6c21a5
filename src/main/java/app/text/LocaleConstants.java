package app.text;

import java.util.Locale;

public final class LocaleConstants {

    public static final int LAYOUT_DIRECTION_LTR;

    static {
        // Zero equals the platform's left-to-right layout direction value.
        LAYOUT_DIRECTION_LTR = 0;
        // the root locale built here is not kept
        new Locale("", "");
    }
}
