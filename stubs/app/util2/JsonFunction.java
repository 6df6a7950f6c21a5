package app.util2;

/**
 * Stand-in for the ads SDK's name of Guava's Function.
 */
public interface JsonFunction {
    Object apply(Object input);
}
