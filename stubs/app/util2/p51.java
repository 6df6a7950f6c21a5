package app.util2;

/**
 * Stand-in for the ads SDK's holder of a mediation adapter (field b).
 */
public final class p51 {
    public final Object b;

    public p51(Object b) {
        this.b = b;
    }
}
