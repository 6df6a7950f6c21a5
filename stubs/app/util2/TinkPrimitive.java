package app.util2;

/**
 * Stand-in for the ads SDK's Tink primitive type (its key managers build instances of it).
 */
public interface TinkPrimitive {
}
