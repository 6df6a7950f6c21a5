package app.util2;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Map;

import com.google.common.io.BaseEncoding;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ads SDK's client utilities: the hashed test-device id and headers as JSON.
 */
public final class ClientUtils {

    // MD5 of the device's ANDROID_ID, upper-case hex (Guava's base16)
    public static String hashedDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (id == null) {
            id = "emulator";
        }
        try {
            return BaseEncoding.base16().encode(MessageDigest.getInstance("MD5").digest(id.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    // Headers (name to value or list of values) as a JSON object.
    public Object headersToJson(Map headers) throws JSONException {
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
