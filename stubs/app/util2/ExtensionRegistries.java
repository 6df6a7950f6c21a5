package app.util2;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * Stand-in for protobuf's ExtensionRegistryLite holder: EMPTY is the empty registry.
 */
public final class ExtensionRegistries {
    public static final ExtensionRegistryLite EMPTY = ExtensionRegistryLite.getEmptyRegistry();
}
