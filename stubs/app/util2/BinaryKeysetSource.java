package app.util2;

import java.io.InputStream;

/**
 * Stand-in for Tink's BinaryKeysetReader: the stream a binary keyset is read from.
 */
public final class BinaryKeysetSource {
    public final InputStream stream;

    public BinaryKeysetSource(InputStream stream) {
        this.stream = stream;
    }
}
