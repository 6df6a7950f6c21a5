package z2;

/**
 * Stand-in for the ads SDK's AdUtil.
 */
public final class AdUtil {
}
