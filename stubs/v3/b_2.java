package v3;

/**
 * Stand-in for the ads SDK's ObjectWrapper: wraps an object (a Context) to hand it to an adapter.
 */
public final class b_2 {
    public final Object a;

    public b_2(Object a) {
        this.a = a;
    }
}
