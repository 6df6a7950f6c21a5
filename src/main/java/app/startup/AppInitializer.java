/*
 * Runs startup initializers listed in manifest metadata, running each one's dependencies first and
 * storing every result by class, so later requests for a class reuse its result.
 * discoverComponents collects the classes whose metadata value equals the startup marker string
 * and then initializes each of them; doInitialize tracks the classes in progress to detect cycles.
 * One process-wide instance is built on first use from the application context.
 */
package app.startup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

public final class AppInitializer {
    /**
     * Holds the application context statically, which is why the static context lint warning is
     * suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile AppInitializer instance;
    public static final Object lock = new Object();
    public final Context appContext;
    /**
     * Filled by discovery; initialized maps each finished class to the value its create returned.
     */
    public final HashSet<Class<?>> initializing;
    public final HashMap<Class<?>, Object> initialized;

    public final Object doInitialize(Class<?> component, HashSet<Class<?>> stack) {
        boolean tracingEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (tracingEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            // Meeting a class already in progress means a dependency chain led back to it: with A
            // needing B and B needing A, the second visit of A throws. From a nested call, the
            // caller's catch wraps this in StartupException.
            if (stack.contains(component)) {
                String message =
                        String.format("Cannot initialize %s. Cycle detected.", component.getName());
                throw new IllegalStateException(message);
            }
            Object result;
            if (initialized.containsKey(component)) {
                result = initialized.get(component);
            } else {
                // Marked before its dependencies run, so any cycle back to it is caught; it is
                // unmarked only on success.
                stack.add(component);
                try {
                    Initializer<?> initializer =
                            (Initializer<?>) component.getDeclaredConstructor().newInstance();
                    List<Class<? extends Initializer<?>>> dependencies
                            = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator<Class<? extends Initializer<?>>>
                                dependenciesIterator = dependencies.iterator();
                        while (dependenciesIterator.hasNext()) {
                            Class<? extends Initializer<?>> clazz =
                                    dependenciesIterator.next();
                            if (!initialized.containsKey(clazz)) {
                                doInitialize((Class<? extends Initializer<?>>) clazz, stack);
                            }
                        }
                    }
                    // Runs only after every dependency has finished and been stored.
                    result = initializer.create(appContext);
                    stack.remove(component);
                    initialized.put(component, result);
                } catch (Throwable throwable) {
                    // Each level wraps again, so a deep failure arrives nested once for every
                    // level above it.
                    throw new StartupException(throwable);
                }
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }

    public AppInitializer(@NonNull Context context) {
        appContext = context.getApplicationContext();
        initializing = new HashSet<>();
        initialized = new HashMap<>();
    }

    public static AppInitializer getInstance(@NonNull Context context) {
        // Using a double-check pattern here since it is cheaper than
        // acquiring a lock.
        if (instance == null) {
            synchronized (lock) {
                // Note that we need to load instance again to ensure that
                // subsequent calls to getInstance have a chance to see updates that
                // are performed inside the synchronized block.
                if (instance == null) {
                    // volatile on instance makes the unlocked read see a fully built object; the
                    // first caller's context is the one kept.
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle metadata) {
        // Metadata entries whose value equals this resource string are read as initializer class
        // names.
        String startupTag = appContext.getString(StartupResourceIds.androidx_startup);
        // Null metadata does nothing.
        if (metadata != null) {
            try {
                HashSet<Class<?>> attempting = new HashSet<>();
                Set<String> keys = metadata.keySet();
                Iterator<String> keysIterator = keys.iterator();
                while (keysIterator.hasNext()) {
                    String key = keysIterator.next();
                    String value = metadata.getString(key, null);
                    if (startupTag.equals(value)) {
                        // The key must be a fully qualified class name: a missing class aborts
                        // with StartupException, and a class that is not an Initializer is skipped
                        // without notice.
                        Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            initializing.add(clazz);
                        }
                    }
                }
                // All discovery finishes before any initialization. One set of in-progress classes
                // serves every root, and it is empty again after each successful one.
                Iterator<Class<?>> initializingIterator = initializing.iterator();
                while (initializingIterator.hasNext()) {
                    Class<?> component = initializingIterator.next();
                    doInitialize(component, attempting);
                }
            } catch (ClassNotFoundException throwable) {
                throw new StartupException(throwable);
            }
        }
    }
}
