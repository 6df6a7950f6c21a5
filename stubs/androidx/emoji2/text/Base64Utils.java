package androidx.emoji2.text;

import android.util.Base64;

/**
 * Stand-in for the ads SDK Base64 helper: decodes standard or, with webSafe, URL-safe Base64; bad
 * input throws IllegalArgumentException.
 */
public final class Base64Utils {
    public static byte[] decode(String text, boolean webSafe) {
        return Base64.decode(text, (webSafe ? Base64.URL_SAFE : Base64.DEFAULT) | Base64.NO_WRAP);
    }
}
