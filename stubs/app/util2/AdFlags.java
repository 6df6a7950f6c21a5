package app.util2;

/**
 * Stand-in for the ads SDK flag registry: the flags the code reads, with their defaults.
 */
public final class AdFlags {
    public static final ConfigFlag includeRequestDetails = new ConfigFlag(Boolean.FALSE);
    public static final ConfigFlag encodedKeyset = new ConfigFlag("");
    public static final IntConfigFlag showWithContextMinVersion = new IntConfigFlag(0);
}
