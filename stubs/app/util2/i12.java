package app.util2;

/**
 * Stand-in for Tink's KeyTemplate (the values of u12.g).
 */
public final class i12 {
}
