/*
 * Holds the resource id of the string that marks startup initializers in the manifest metadata.
 */
package app.startup;

public final class StartupResourceIds {

    public static final int androidx_startup = 2131755041;
}
