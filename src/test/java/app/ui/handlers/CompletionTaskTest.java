/*
 * Runs CompletionTask against an Uploader built on fresh EventStore and ClientHealthMetricsStore
 * objects and then reads their public fields. Kind 1 is expected to remove the given events from
 * pending. Any other kind is expected to record each log source's dropped count under the
 * INVALID_PAYLOD reason.
 */
package app.ui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompletionTaskTest {

    /**
     * JUnit creates a new test instance for each test method, so every test starts with empty
     * stores.
     */
    final Uploader uploader = new Uploader(new EventStore(), new ClientHealthMetricsStore());

    @Test
    public void kindOneRecordsSuccessOfItsEvents() {
        uploader.eventStore.pending.addAll(Arrays.asList("a", "b", "c"));
        // Worked case: pending is [a, b, c], completing a and c leaves [b], and execute returns
        // null.
        assertNull(new CompletionTask(uploader, Arrays.asList("a", "c"), 1).execute());
        assertEquals(Arrays.asList("b"), Arrays.asList(uploader.eventStore.pending.toArray()));
    }

    @Test
    public void otherKindsRecordEachDroppedCountWithItsLogSource() {
        Map<String, Integer> dropped = new LinkedHashMap<>();
        dropped.put("photos", 3);
        dropped.put("videos", 2);
        new CompletionTask(uploader, dropped, 2).execute();
        // Each count is stored as a Long under its own source key: 3 for photos and 2 for videos.
        assertEquals(Long.valueOf(3), uploader.clientHealthMetricsStore.dropped.get("photos").get(LogEventDropped.Reason.INVALID_PAYLOD));
        assertEquals(Long.valueOf(2), uploader.clientHealthMetricsStore.dropped.get("videos").get(LogEventDropped.Reason.INVALID_PAYLOD));
    }
}
