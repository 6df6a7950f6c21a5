package app.util2;

/**
 * Stand-in for Tink's KeyTemplate under the ads SDK's name (the values of TinkRegistry.keyTemplates): holds Tink's.
 */
public final class TinkKeyTemplate {
    public final com.google.crypto.tink.KeyTemplate template;

    public TinkKeyTemplate(com.google.crypto.tink.KeyTemplate template) {
        this.template = template;
    }
}
