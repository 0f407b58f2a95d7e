package app.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * A {@link ConstraintController} for checking whether the network is unmetered.
 */
public class NetworkUnmeteredController extends ConstraintController<NetworkState> {

    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        // TEMPORARILY_UNMETERED counts only on API 30 and up; on earlier versions such specs are
        // not tracked here.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED ||
                (Build.VERSION.SDK_INT >= 30 &&
                        workSpec.constraints.getRequiredNetworkType() == NetworkType.TEMPORARILY_UNMETERED);
    }

    @Override
    public boolean isConstrained(NetworkState state) {
        // Here a metered network fails the constraint, the opposite of how NetworkMeteredController
        // reads it.
        return !state.isConnected() || state.isMetered();
    }
}
