/*
 * Checks WorkConstraintsTracker against Robolectric's shadowed connectivity. A spec that needs a
 * connected network is held back while the active network is disconnected and released once a
 * validated network is reported. reset must unregister the tracker's network callbacks. The
 * callback writes "met" and "not met" lines into log, so the test can read which ids were reported
 * and in what order.
 */
package app.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WorkConstraintsTrackerTest {

    final List<String> log = new ArrayList<>();

    /**
     * Writes each report as text, so a whole sequence can be compared with a single list.
     */
    final WorkConstraintsTracker.ConstraintsCallback callback = new WorkConstraintsTracker.ConstraintsCallback() {
        @Override
        public void onAllConstraintsMet(List<String> ids) {
            log.add("met " + ids);
        }

        @Override
        public void onAllConstraintsNotMet(List<String> ids) {
            log.add("not met " + ids);
        }
    };

    @Test
    public void networkSpecWaitsForConnectionAndResetDetaches() {
        // Clears the shared Trackers instance before the tracker is built, so state from an
        // earlier test is not reused.
        Trackers.setInstance(null);
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        // Starts disconnected, so the CONNECTED constraint is already unmet when the specs are
        // added.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));

        WorkSpec online = new WorkSpec("online", "Worker");
        online.constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // Has no constraints, so it can be scheduled at once and never appears in log.
        WorkSpec free = new WorkSpec("free", "Worker");
        WorkConstraintsTracker tracker = new WorkConstraintsTracker(context,
                new WorkManagerTaskExecutor(Runnable::run), callback);
        tracker.replaceWorkSpecs(Arrays.asList(online, free));
        assertFalse(tracker.canSchedule("online"));
        assertTrue(tracker.canSchedule("free"));
        // Only online is reported, and only once, as not met.
        assertEquals(Arrays.asList("not met [online]"), log);

        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The capabilities include VALIDATED alongside the connected NetworkInfo set above.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        network.setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        // Changing the shadow's state is reported by calling every registered network callback
        // directly, as a capability change from the system would be.
        for (ConnectivityManager.NetworkCallback networkCallback : network.getNetworkCallbacks()) {
            networkCallback.onCapabilitiesChanged(manager.getActiveNetwork(), capabilities);
        }
        // Runs anything the update posted to the main looper before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tracker.canSchedule("online"));
        assertEquals("met [online]", log.get(log.size() - 1));

        // reset is expected to unregister every callback the tracker registered.
        tracker.reset();
        assertTrue(network.getNetworkCallbacks().isEmpty());
    }
}
