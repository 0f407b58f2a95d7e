// Stand-in for datatransport's Uploader (transport-runtime keeps these fields private): the event
// store and the health-metrics store that its critical sections record into.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public class Uploader {

    public final EventStore eventStore;

    public final ClientHealthMetricsStore clientHealthMetricsStore;

    /**
     * The library's constructor also takes a backend registry, executor, scheduler and clocks.
     */
    public Uploader(EventStore eventStore, ClientHealthMetricsStore clientHealthMetricsStore) {
        this.eventStore = eventStore;
        this.clientHealthMetricsStore = clientHealthMetricsStore;
    }
}
