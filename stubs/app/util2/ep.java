package app.util2;

import java.io.InputStream;

/**
 * Stand-in for Tink's BinaryKeysetReader: the stream a binary keyset is read from.
 */
public final class ep {
    public final InputStream m;

    public ep(InputStream m) {
        this.m = m;
    }
}
