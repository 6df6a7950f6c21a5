package app.util2;

import java.util.HashMap;

/**
 * Stand-in for a bundled library's config defaults: a new, empty, changeable value map each call.
 */
public final class Defaults {
    public static HashMap<String, Object> create() {
        return new HashMap<>();
    }
}
