package wrappers;

/**
 * Stand-in for gms ObjectWrapper.unwrap: the object a local wrapper holds.
 */
public final class ViewUtils {
    public static Object unwrap(ViewRef ref) {
        if (ref instanceof wrapping.ViewUtils) {
            return ((wrapping.ViewUtils) ref).wrapped;
        }
        throw new IllegalArgumentException("not a local object wrapper");
    }
}
