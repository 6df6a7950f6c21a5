/*
 * Holds one generated integer resource id as a constant; the class keeps no state.
 */
package app.ui.savedstate;

public final class ViewTreeSavedStateIds {
    public static final int view_tree_saved_state_registry_owner = 2131231526;

    public ViewTreeSavedStateIds() {
    }
}
