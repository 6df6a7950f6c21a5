/*
 * Holds one generated integer resource id as a constant; the class keeps no state.
 */
package app.ui.compat;

public final class AbcResourceIds {
    public static final int abc_vector_test = 2131165296;

    public AbcResourceIds() {
    }
}
