package app.util2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for an ads SDK interface: turns an ad response into debug JSON.
 */
public interface AdResponseJson {
    JSONObject toJson(Object response) throws JSONException;
}
