/*
 * Maps a JSON object to its "nas" string through a shared stateless instance. It uses org.json's
 * optString, which yields an empty string when the key is absent.
 */
package app.ads.signals;

import java.util.ArrayList;

import org.json.JSONObject;

import app.util2.JsonFunction;

public final class NasValueExtractor implements JsonFunction {
    public static final NasValueExtractor instance = new NasValueExtractor();

    @Override
    public Object apply(final Object obj) {
        final JSONObject object = (JSONObject) obj;
        final ArrayList list = ImpressionTracker.signalKeys;
        return object.optString("nas");
    }
}
