/*
 * Checks that a SynchronizedPool of size 1 accepts one release and refuses a second, hands back
 * that same object, and returns null once it is empty.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SynchronizedPoolTest {

    @Test
    public void handsBackReleasedObjectUpToItsSize() {
        SynchronizedPool<Object> pool = new SynchronizedPool<>(1);
        Object first = new Object();
        assertTrue(pool.release(first));
        assertFalse(pool.release(new Object()));
        assertSame(first, pool.acquire());
        assertNull(pool.acquire());
    }
}
