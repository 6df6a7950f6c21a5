package adrequest;

import com.google.common.collect.Ordering;

import java.util.Comparator;

/** Stand-in for the ads SDK's string ordering: null sorts first; handed on to Guava's Ordering. */
public final class StringOrder {
    public static final Comparator<String> comparator = Ordering.<String>natural().nullsFirst();
}
