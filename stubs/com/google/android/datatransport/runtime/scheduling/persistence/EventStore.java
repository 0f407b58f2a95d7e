// Stand-in for datatransport's EventStore (transport-runtime): events waiting to be sent, held in
// memory; events recorded as sent leave the store.
package com.google.android.datatransport.runtime.scheduling.persistence;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An interface in transport-runtime, a class here.
 */
public class EventStore {

    public final Set<Object> pending = new LinkedHashSet<>();

    public void recordSuccess(Iterable<?> events) {
        for (Object event : events) {
            pending.remove(event);
        }
    }
}
