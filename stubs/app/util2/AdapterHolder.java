package app.util2;

/**
 * Stand-in for the ads SDK's holder of a mediation adapter.
 */
public final class AdapterHolder {
    public final Object adapter;

    public AdapterHolder(Object adapter) {
        this.adapter = adapter;
    }
}
