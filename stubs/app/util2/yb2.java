package app.util2;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * Stand-in for protobuf's ExtensionRegistryLite holder: c is the empty registry.
 */
public final class yb2 {
    public static final ExtensionRegistryLite c = ExtensionRegistryLite.getEmptyRegistry();
}
