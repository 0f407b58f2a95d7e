// Stand-in for datatransport's SynchronizationGuard (transport-runtime): the work unit its
// critical sections run.
package com.google.android.datatransport.runtime.synchronization;

/**
 * Lacks the library's runCriticalSection method.
 */
public interface SynchronizationGuard {

    interface CriticalSection<T> {
        T execute();
    }
}
