/*
 * Checks that AppInitializer, given a metadata Bundle, creates every initializer marked with the
 * startup value along with its dependencies, each only once and with dependencies first, and that
 * a dependency cycle comes out as a StartupException with nothing recorded. All initializer
 * classes log into the static created list, so a test that reads the order must clear it first.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

    /**
     * Holds the order of create() calls across all initializer instances. It is static because the
     * test passes only class names in the Bundle and never holds the instances.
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

    /**
     * Depends on Base, so Base has to be created before Left.
     */
    public static class Left extends Base {
        @Override
        public String create(Context context) {
            created.add("left");
            return "left";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(Base.class);
        }
    }

    /**
     * Inherits Left's dependencies(), so it depends on Base alone and not on Left.
     */
    public static class Right extends Left {
        @Override
        public String create(Context context) {
            created.add("right");
            return "right";
        }
    }

    /**
     * CycleA and CycleB name each other as dependencies, so resolving either one never reaches an
     * initializer without dependencies.
     */
    public static class CycleA extends Base {
        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(CycleB.class);
        }
    }

    public static class CycleB extends Base {
        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(CycleA.class);
        }
    }

    /**
     * Besides the given classes, adds String (not an Initializer) with the startup value and an
     * unknown name with another value. Both are expected to be skipped, since the first test
     * counts exactly three creations.
     */
    private static Bundle metadata(Class<?>... classes) {
        Bundle bundle = new Bundle();
        for (Class<?> cls : classes) {
            bundle.putString(cls.getName(), "androidx.startup");
        }
        bundle.putString(String.class.getName(), "androidx.startup");
        bundle.putString("no.such.Initializer", "other");
        return bundle;
    }

    @Test
    public void createsEachDependencyOnceBeforeItsDependants() {
        created.clear();
        AppInitializer initializer = new AppInitializer(RuntimeEnvironment.getApplication());
        initializer.discoverComponents(metadata(Left.class, Right.class));
        // Base is expected first although it is not in the metadata; it is reached only through
        // Left's and Right's dependencies. The order of left and right is not fixed, hence the set
        // comparison, and a size of 3 shows Base was made once for two dependants.
        assertEquals("base", created.get(0));
        assertEquals(new HashSet<>(Arrays.asList("base", "left", "right")), new HashSet<>(created));
        assertEquals(3, created.size());
        // assertSame requires the stored value to be the very string that Base.create returned.
        assertSame("base", initializer.initialized.get(Base.class));
        assertEquals(3, initializer.initialized.size());
    }

    @Test
    public void cycleBecomesStartupException() {
        AppInitializer initializer = new AppInitializer(RuntimeEnvironment.getApplication());
        try {
            initializer.discoverComponents(metadata(CycleA.class));
            fail();
        } catch (StartupException expected) {
            // Nothing may be recorded once the cycle aborts discovery.
            assertEquals(0, initializer.initialized.size());
        }
    }
}
