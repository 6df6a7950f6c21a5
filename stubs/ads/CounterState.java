package ads;

/** Stand-in for an ads SDK counter made with its start value (only built). */
public final class CounterState {
    public CounterState(int count) {
    }
}
