package adrequest;

import java.util.Comparator;

/** Stand-in for the ads SDK's string ordering: null sorts first. */
public final class StringOrder {
    public static final Comparator<String> comparator = (a, b) ->
            a == null ? (b == null ? 0 : -1) : b == null ? 1 : a.compareTo(b);
}
