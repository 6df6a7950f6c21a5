/*
 * Checks the rules of SavedStateRegistryController. A key can be registered only once, restored
 * state cannot be consumed before the controller counts as created, and each restored bundle is
 * handed out only once.
 */
package app.ui.savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {

    @Test
    public void registersUniqueKeysAndHandsOutARestoredBundleOnce() {
        SavedStateRegistryController controller = new SavedStateRegistryController();
        controller.registerSavedStateProvider("a", Bundle::new);
        try {
            controller.registerSavedStateProvider("a", Bundle::new);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Before created is set, consuming throws IllegalStateException, even for a key that
            // is registered.
            controller.consumeRestoredStateForKey("a");
            fail();
        } catch (IllegalStateException expected) {
        }
        Bundle saved = new Bundle();
        saved.putString("x", "1");
        // Sets created and restoredState directly rather than through a real restore, so only the
        // consumption path is exercised.
        controller.created = true;
        controller.restoredState = new Bundle();
        controller.restoredState.putBundle("a", saved);
        assertEquals("1", controller.consumeRestoredStateForKey("a").getString("x"));
        // A second request for the same key gets null, and restoredState itself is null
        // afterwards.
        assertNull(controller.consumeRestoredStateForKey("a"));
        assertNull(controller.restoredState);
    }
}
