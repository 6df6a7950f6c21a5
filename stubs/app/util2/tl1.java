package app.util2;

/**
 * Stand-in for an ads SDK source object that carries a kind number (read by e0.l_2.f).
 */
public class tl1 {
    public final int a;

    public tl1(int kind) {
        this.a = kind;
    }
}
