package app.work;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.List;

import app.constraints.ConstraintController;
import app.constraints.FlaggedConstraintController;
import app.constraints.NetworkConnectedController;
import app.constraints.NetworkMeteredController;
import app.constraints.NetworkNotRoamingController;
import app.constraints.NetworkUnmeteredController;

/**
 * A class which manages listening to multiple {@link ConstraintController}s.
 *
 */
public class WorkConstraintsTracker implements ConstraintController.ConstraintListener {
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    public final ConstraintsCallback mCallback;
    public final ConstraintController<?>[] mConstraintControllers;
    public final Object mLock;

    public WorkConstraintsTracker(Context context,
                                  TaskExecutor taskExecutor,
                                  ConstraintsCallback callback) {
        // The controllers keep the application context, not the context that was passed in, which
        // may be short-lived.
        context = context.getApplicationContext();
        mCallback = callback;
        // canSchedule checks the controllers in this order and logs the first one that blocks.
        mConstraintControllers = new ConstraintController<?>[]{
                new FlaggedConstraintController(context, taskExecutor, 0),
                new FlaggedConstraintController(context, taskExecutor, 1),
                new FlaggedConstraintController(context, taskExecutor, 2),
                new NetworkConnectedController(context, taskExecutor),
                new NetworkUnmeteredController(context, taskExecutor),
                new NetworkNotRoamingController(context, taskExecutor),
                new NetworkMeteredController(context, taskExecutor)};
        // Guards every pass over the controllers, so replace, reset and canSchedule never
        // interleave.
        mLock = new Object();
    }

    /**
     * Detaches every controller's listener, hands the new WorkSpecs to each controller and
     * attaches this tracker as listener again.
     *
     * @param workSpecs The new workSpecs.
     */
    public void replaceWorkSpecs(Iterable<WorkSpec> workSpecs) {
        synchronized (mLock) {
            // Each attached controller is detached and told of the null listener before tracking
            // changes. This keeps the new WorkSpecs from being reported through the old
            // attachment.
            for (ConstraintController controller : mConstraintControllers) {
                if (controller.listener != null) {
                    controller.listener = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }
            // All controllers receive the same WorkSpecs. An empty iterable is passed through
            // unchanged.
            for (ConstraintController<?> controller : mConstraintControllers) {
                controller.track(workSpecs);
            }
            // After tracking, each controller is reattached and pushed its current value again, so
            // this tracker hears the state for the new WorkSpecs.
            for (ConstraintController controller : mConstraintControllers) {
                if (controller.listener != this) {
                    controller.listener = this;
                    controller.updateCallback(this, controller.currentValue);
                }
            }
        }
    }

    /**
     * Resets each controller by removing all of its {@link WorkSpec} ids and detaching it from
     * its tracker.
     */
    public void reset() {
        synchronized (mLock) {
            for (ConstraintController controller : mConstraintControllers) {
                // Controllers with no ids are skipped, so removeListener runs only for those that
                // were tracking something. Their listener field is left as it is.
                if (!controller.matchingWorkSpecIds.isEmpty()) {
                    controller.matchingWorkSpecIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }

    /**
     * @param workSpecId The {@code id} of the {@link WorkSpec}
     * @return {@code true} if all the constraints are met for the given {@code id}
     */
    public boolean canSchedule(String workSpecId) {
        synchronized (mLock) {
            for (ConstraintController controller : mConstraintControllers) {
                Object currentValue = controller.currentValue;
                // A null currentValue never blocks. Work is refused only when a controller both
                // reports a constraint and tracks this id. With no such controller, the result is
                // true.
                if (currentValue != null && controller.isConstrained(currentValue)
                        && controller.matchingWorkSpecIds.contains(workSpecId)) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", workSpecId,
                            controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Told, for a list of WorkSpec ids, that their constraints are all met or not all met.
     */
    public interface ConstraintsCallback {
        void onAllConstraintsMet(List<String> workSpecIds);

        void onAllConstraintsNotMet(List<String> workSpecIds);
    }
}
