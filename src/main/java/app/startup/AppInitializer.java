/*
 * Discovers initializer classes listed in a metadata bundle and runs each one once, dependencies
 * first, caching the results. getInstance returns one process-wide instance bound to the
 * application context. discoverComponents collects the bundle keys whose value equals the
 * androidx_startup string and whose class is an Initializer, then starts each one.
 * initializeRecursively builds an initializer by its no-argument constructor and creates its
 * dependencies before calling create. It stores the result in initialized so later requests reuse
 * it.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.rallatix.file.photo.recovery.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppInitializer {
    public final Context context;
    public final Set<Class<? extends Initializer<?>>> components = new HashSet<>();
    public final Map<Class<?>, Object> initialized = new HashMap<>();
    public static volatile AppInitializer instance;
    public static final Object instanceLock = new Object();

    public AppInitializer( Context context) {
        // Keeps the application context, so the singleton never holds on to an Activity passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the instance exists, and the
     * second check inside the lock stops two threads from both creating one. The first caller's
     * context is kept; later contexts are ignored.
     */
    public static AppInitializer getInstance( Context context) {
        AppInitializer appInitializerVar = instance;
        if (appInitializerVar == null) {
            synchronized (instanceLock) {
                appInitializerVar = instance;
                if (appInitializerVar == null) {
                    appInitializerVar = new AppInitializer(context);
                    instance = appInitializerVar;
                }
            }
        }
        return appInitializerVar;
    }

    public void discoverComponents( Bundle bundle) {
        String string = this.context.getString(R.string.androidx_startup);
        // A null bundle discovers and initializes nothing.
        if (bundle != null) {
            try {
                Set<Class<?>> initializing = new HashSet<>();
                for (String key : bundle.keySet()) {
                    // Keys are fully qualified class names; only entries whose string value equals
                    // the androidx_startup resource are taken, and all other metadata is skipped.
                    if (string.equals(bundle.getString(key, null))) {
                        // A listed class that cannot be loaded aborts discovery with a
                        // StartupException.
                        final Class componentClass = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(componentClass)) {
                            components.add(componentClass);
                        }
                    }
                }
                // One set tracks in-progress classes across all top-level calls; each class
                // removes itself after create, so the set is empty again between successful calls.
                for (Class<? extends Initializer<?>> cls : components) {
                    initializeRecursively(cls, initializing);
                }
            } catch (ClassNotFoundException e2) {
                throw new StartupException(e2);
            }
        }
    }

    /**
     * Returns the cached result if cls was already created, otherwise creates it after its
     * dependencies; set holds the classes on the current call path.
     */
    public final <T> T initializeRecursively( Class<? extends Initializer<?>> cls, Set<Class<?>> set) {
        boolean isTracing = androidx.tracing.Trace.isEnabled();
        try {
            if (isTracing) {
                Trace.beginSection(cls.getSimpleName());
            }
            // the set holds the components currently being initialized
            if (set.contains(cls)) {
                // A class found on its own path means a dependency loop. For example, if A depends
                // on B and B on A, A is added, then B, and B's dependency A is caught here.
                throw new IllegalStateException(
                        String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            } else {
                T t;
                if (initialized.containsKey(cls)) {
                    return (T) initialized.get(cls);
                } else {
                    set.add(cls);
                    try {
                        // Each initializer needs an accessible no-argument constructor; a
                        // construction failure is wrapped by the catch below.
                        Initializer initializerVar = cls.getDeclaredConstructor().newInstance();
                        List<Class<? extends Initializer<?>>> dependencies = initializerVar
                                .dependencies();
                        if (!dependencies.isEmpty()) {
                            for (Class<? extends Initializer<?>> next : dependencies) {
                                // Dependencies already created are skipped, and the rest are
                                // created now, so every dependency's create runs before this
                                // class's create.
                                if (!initialized.containsKey(next)) {
                                    initializeRecursively(next, set);
                                }
                            }
                        }
                        t = (T) initializerVar.create(context);
                        // Taking cls off the path before caching lets later requests for it reach
                        // the cache instead of the cycle check.
                        set.remove(cls);
                        initialized.put(cls, t);
                        return t;
                    } catch (Throwable e2) {
                        // Any failure is wrapped again at every enclosing level, including the
                        // cycle error and nested StartupExceptions; in the A–B loop, the error
                        // arrives wrapped twice.
                        throw new StartupException(e2);
                    }
                }
            }
        } finally {
            // Runs on every exit, including the cached return and thrown errors.
            Trace.endSection();
        }
    }
}
