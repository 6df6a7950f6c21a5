package x2;

import java.util.HashMap;
import java.util.Map;

import app.util2.ConfigFlag;

/**
 * Stand-in for the ads SDK client singleton that holds the flag values.
 */
public final class AdClient {
    public static final AdClient instance = new AdClient();

    public final Flags flags = new Flags();

    public static final class Flags {
        // Values received from the remote config; no server here, so only what is put in.
        public final Map<ConfigFlag, Object> values = new HashMap<>();

        public Object get(ConfigFlag flag) {
            synchronized (values) {
                return values.containsKey(flag) ? values.get(flag) : flag.defaultValue;
            }
        }
    }
}
