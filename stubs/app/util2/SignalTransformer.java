package app.util2;

/**
 * Stand-in for the ads SDK's name of Guava's AsyncFunction.
 */
public interface SignalTransformer {
    FutureResult apply(Object input) throws Exception;
}
