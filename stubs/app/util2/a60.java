package app.util2;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ads SDK's client utilities: the hashed test-device id and headers as JSON.
 */
public final class a60 {

    // MD5 of the device's ANDROID_ID, upper-case hex
    public static String k(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (id == null) {
            id = "emulator";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(id.getBytes())) {
                sb.append(String.format(Locale.US, "%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    // Headers (name to value or list of values) as a JSON object.
    public Object g(Map headers) throws JSONException {
        JSONObject json = new JSONObject();
        if (headers != null) {
            for (Object o : headers.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                Object value = entry.getValue();
                json.put(String.valueOf(entry.getKey()), value instanceof Collection ? new JSONArray((Collection) value) : value);
            }
        }
        return json;
    }
}
