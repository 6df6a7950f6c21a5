package app.util2;

/**
 * Stand-in for an ads SDK source object that carries a kind number (read by e0.KindReader.kindOf).
 */
public class KindSource {
    public final int kind;

    public KindSource(int kind) {
        this.kind = kind;
    }
}
