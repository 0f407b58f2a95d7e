// Stand-in for datatransport's ClientHealthMetricsStore (transport-runtime): dropped-event counts
// per log source and reason, held in memory.
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * A class here, while transport-runtime declares ClientHealthMetricsStore as an interface.
 */
public class ClientHealthMetricsStore {

    public final Map<String, Map<LogEventDropped.Reason, Long>> dropped = new HashMap<>();

    public void recordLogEventDropped(long count, LogEventDropped.Reason reason, String logSource) {
        Map<LogEventDropped.Reason, Long> counts = dropped.get(logSource);
        if (counts == null) {
            counts = new EnumMap<>(LogEventDropped.Reason.class);
            dropped.put(logSource, counts);
        }
        counts.put(reason, count + (counts.containsKey(reason) ? counts.get(reason) : 0L));
    }
}
