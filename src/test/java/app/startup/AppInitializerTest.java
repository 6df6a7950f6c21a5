/*
 * Checks AppInitializer's discovery and creation of Initializer components from a metadata Bundle.
 * Components tagged with the "androidx.startup" value are created after their dependencies and
 * only once, and a component that depends on itself makes discovery throw. The static created list
 * records the order in which create methods run. It is shared by every initializer class, so a
 * test clears it before relying on it.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * Shared by all tests and initializer classes. Only Base and Top append to it, so its contents
     * show which create methods ran and in what order.
     */
    static final List<String> created = new ArrayList<>();

    public static class Base implements Initializer<String> {
        @Override
        public String create(Context context) {
            created.add("base");
            return "base";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.emptyList();
        }
    }

    public static class Top implements Initializer<String> {
        @Override
        public String create(Context context) {
            created.add("top");
            return "top";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(Base.class);
        }
    }

    public static class Loop implements Initializer<String> {
        @Override
        public String create(Context context) {
            return "loop";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(Loop.class);
        }
    }

    /**
     * Builds the metadata that discovery scans. Each given class gets the startup value. Two more
     * entries are added that discovery has to pass over without failing: String, which carries the
     * value but is not an Initializer, and a key with another value.
     */
    private static Bundle metadata(Class<?>... components) {
        Bundle metadata = new Bundle();
        for (Class<?> component : components) {
            metadata.putString(component.getName(), "androidx.startup");
        }
        metadata.putString(String.class.getName(), "androidx.startup");
        metadata.putString("not.a.Component", "other");
        return metadata;
    }

    @Test
    public void createsEachDiscoveredComponentOnceDependenciesFirst() {
        created.clear();
        // Clears the cached singleton so getInstance builds a fresh one with nothing initialized
        // yet.
        AppInitializer.instance = null;
        AppInitializer initializer = AppInitializer.getInstance(RuntimeEnvironment.getApplication());
        // Discovering Top creates Base first, as its dependency, and then Top, which leaves
        // created holding "base" then "top".
        initializer.discoverComponents(metadata(Top.class));
        // Base was already created during discovery, so this returns its cached result without
        // calling create again; the list check below shows there is no second "base".
        assertEquals("base", initializer.doInitialize(Base.class, new HashSet<>()));
        assertEquals(List.of("base", "top"), created);
        assertEquals("top", initializer.initialized.get(Top.class));
    }

    @Test
    public void reportsACycle() {
        // A new instance, not the singleton, so no results cached by the other test take part.
        AppInitializer initializer = new AppInitializer(RuntimeEnvironment.getApplication());
        try {
            // Loop names itself as its dependency, so discovery meets Loop while Loop is still
            // being initialized. The cycle surfaces as a StartupException that wraps an
            // IllegalStateException.
            initializer.discoverComponents(metadata(Loop.class));
            fail();
        } catch (StartupException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof IllegalStateException);
        }
    }
}
