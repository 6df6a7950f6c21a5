package ads;

/** Stand-in for an ads SDK counter that starts at the given value. */
public final class CounterState {
    public int count;

    public CounterState(int count) {
        this.count = count;
    }
}
