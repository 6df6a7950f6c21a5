package app.util2;

/**
 * Stand-in for the ads SDK flag registry: the flags the code reads, with their defaults.
 */
public final class AdFlags {
    public static final ConfigFlag B7 = new ConfigFlag(Boolean.FALSE);
    public static final ConfigFlag w2 = new ConfigFlag("");
    public static final IntConfigFlag v0 = new IntConfigFlag(0);
}
