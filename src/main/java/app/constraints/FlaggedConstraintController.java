/*
 * Adapts the generic constraint controller to three boolean device conditions, chosen by an
 * integer mode. The constructor passes the mode to createTracker to pick the tracker that feeds
 * values, and keeps it so hasConstraint reads the matching WorkSpec flag. isConstrained negates
 * each tracker value, and the inherited track and updateCallback logic does the rest.
 */
package app.constraints;

import android.content.Context;

import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public class FlaggedConstraintController extends ConstraintController<Boolean> {

    /**
     * Fixed at construction and read by every switch in this class; modes 0, 1 and 2 select the
     * charging, battery-not-low and storage-not-low cases.
     */
    public final int mode;

    public FlaggedConstraintController(Context context, TaskExecutor taskExecutor, int i) {
        // The tracker has to be chosen from i inside the super() call, which must come first, so
        // the choice goes through the static createTracker.
        super(createTracker(context, taskExecutor, i));
        this.mode = i;
    }

    /**
     * Mode 1 uses the battery-not-low tracker and mode 2 the storage-not-low tracker; any other
     * mode, including 0, falls back to the battery-charging tracker.
     */
    public static ConstraintTracker<Boolean> createTracker(Context context, TaskExecutor taskExecutor, int mode) {
        switch (mode) {
            case 1:
                return Trackers.getInstance(context, taskExecutor).getBatteryNotLowTracker();
            case 2:
                return Trackers.getInstance(context, taskExecutor).getStorageNotLowTracker();
            default:
                return Trackers.getInstance(context, taskExecutor).getBatteryChargingTracker();
        }
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        // Mode 0 reads requiresCharging and mode 1 requiresBatteryNotLow; mode 2 and any other
        // value share requiresStorageNotLow.
        switch (mode) {
            case 0:
                return workSpec.constraints.requiresCharging();
            case 1:
                return workSpec.constraints.requiresBatteryNotLow();
            default:
                return workSpec.constraints.requiresStorageNotLow();
        }
    }

    /**
     * Every mode gives the same answer: constrained when the tracker reports false. For example, a
     * false battery-charging value in mode 0 makes charging work count as constrained.
     */
    @Override
    public boolean isConstrained(Boolean bool) {
        switch (mode) {
            case 1:
                return invert(bool);
            case 2:
                return invert(bool);
            default:
                return invert(bool);
        }
    }

    /**
     * Unboxes bool, so it needs a non-null value; updateCallback tests for null before it calls
     * isConstrained. For example, true (the condition holds) returns false, meaning not
     * constrained.
     */
    public boolean invert(Boolean bool) {
        switch (mode) {
            case 1:
                return !bool;
            case 2:
                return !bool;
            default:
                return !bool;
        }
    }
}
