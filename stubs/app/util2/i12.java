package app.util2;

/**
 * Stand-in for Tink's KeyTemplate under the ads SDK's name (the values of u12.g): holds Tink's.
 */
public final class i12 {
    public final com.google.crypto.tink.KeyTemplate template;

    public i12(com.google.crypto.tink.KeyTemplate template) {
        this.template = template;
    }
}
