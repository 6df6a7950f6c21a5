package app.util2;

import com.google.crypto.tink.proto.Keyset;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Tink's Keyset proto; parsing is handed on to Tink.
 */
public final class l92 {
    public final Keyset keyset;

    private l92(Keyset keyset) {
        this.keyset = keyset;
    }

    // parseFrom
    public static l92 z(InputStream in, ExtensionRegistryLite registry) throws IOException {
        return new l92(Keyset.parseFrom(in, registry));
    }
}
