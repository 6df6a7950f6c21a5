package app.util2;

/**
 * Stand-in for an ads SDK interface that may supply a y1_2.
 */
public interface du0 {
    x2.y1_2 zza_2();
}
