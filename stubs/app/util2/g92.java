package app.util2;

/**
 * Stand-in for Tink's KeyTypeEntry (a RegistryConfig entry).
 */
public final class g92 {
    private final String typeUrl;
    private final String primitiveName;
    private final String catalogueName;
    private final boolean newKeyAllowed;

    public g92(String typeUrl, String primitiveName, String catalogueName, boolean newKeyAllowed) {
        this.typeUrl = typeUrl;
        this.primitiveName = primitiveName;
        this.catalogueName = catalogueName;
        this.newKeyAllowed = newKeyAllowed;
    }

    public String y() {
        return typeUrl;
    }

    public String x() {
        return primitiveName;
    }

    public String w() {
        return catalogueName;
    }

    public boolean z() {
        return newKeyAllowed;
    }
}
