package x2;

/**
 * Stand-in for an ads SDK type that du0 may supply (type only).
 */
public class y1_2 {
}
