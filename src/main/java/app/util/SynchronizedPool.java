/*
 * Makes a SimplePool usable from several threads by running each acquire and release under one
 * lock per pool; the constructor's size is the most instances it keeps.
 */
package app.util;

import androidx.core.util.Pools.SimplePool;

public class SynchronizedPool<T> extends SimplePool<T> {
    /**
     * Each pool has its own lock object, so two pools never block each other.
     */
    public final Object lock = new Object();

    public SynchronizedPool(int i) {
        super(i);
    }

    @Override
    public boolean release( T t) {
        boolean release;
        synchronized (this.lock) {
            release = super.release(t);
        }
        return release;
    }

    @Override
    public T acquire() {
        T t;
        synchronized (this.lock) {
            t = super.acquire();
        }
        return t;
    }
}
