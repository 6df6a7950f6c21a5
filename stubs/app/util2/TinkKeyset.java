package app.util2;

import com.google.crypto.tink.proto.Keyset;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Tink's Keyset proto; parsing is handed on to Tink.
 */
public final class TinkKeyset {
    public final Keyset keyset;

    private TinkKeyset(Keyset keyset) {
        this.keyset = keyset;
    }

    public static TinkKeyset parseFrom(InputStream in, ExtensionRegistryLite registry) throws IOException {
        return new TinkKeyset(Keyset.parseFrom(in, registry));
    }
}
