package app.constraints;

import androidx.work.Logger;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.List;

import app.work.WorkConstraintsTracker;

/**
 * Base for per-constraint controllers: keeps the ids of work specs that need this constraint and
 * the latest tracker state.
 */
public abstract class ConstraintController<T> implements androidx.work.impl.constraints.ConstraintListener<T> {

    public ConstraintTracker<T> tracker;
    public ConstraintListener listener;
    public final List<String> matchingWorkSpecIds = new ArrayList<>();
    public T currentValue;

    public ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    /**
     * Rebuilds the match list from scratch. With no matches it calls tracker.removeListener(this);
     * otherwise it registers with the tracker.
     */
    public void track(Iterable<WorkSpec> workSpecs) {

        matchingWorkSpecIds.clear();

        for (WorkSpec workSpec : workSpecs) {
            if (hasConstraint(workSpec)) {
                matchingWorkSpecIds.add(workSpec.id);
            }
        }

        if (matchingWorkSpecIds.isEmpty()) {
            tracker.removeListener(this);
        } else {
            tracker.addListener(this);
        }
        // Also reports the stored state, so the listener is told even when registration was
        // skipped; with no matches this returns at once.
        updateCallback(listener, currentValue);
    }

    /**
     * Does nothing when no work spec matches or no listener is set. A null state, meaning nothing
     * has been read yet, is treated the same as constrained.
     */
    public final void updateCallback(ConstraintListener listener, T currentState) {
        if (matchingWorkSpecIds.isEmpty() || listener == null) {
            return;
        }
        if (currentState == null || isConstrained(currentState)) {
            // The listener must be a WorkConstraintsTracker; any other ConstraintListener makes
            // this cast throw ClassCastException.
            WorkConstraintsTracker workConstraintsTracker = (WorkConstraintsTracker) listener;
            synchronized (workConstraintsTracker.mLock) {
                if (workConstraintsTracker.mCallback != null) {
                    workConstraintsTracker.mCallback.onAllConstraintsNotMet(matchingWorkSpecIds);
                }
            }
        } else {
            // Only ids for which the listener's canSchedule(id) is true are passed on; the rest
            // are left out of the list.
            WorkConstraintsTracker workConstraintsTracker = (WorkConstraintsTracker) listener;
            synchronized (workConstraintsTracker.mLock) {
                List<String> notConstrained = new ArrayList<>();
                for (String id : matchingWorkSpecIds) {
                    if (workConstraintsTracker.canSchedule(id)) {
                        Logger.get().debug(WorkConstraintsTracker.TAG, String.format("Constraints met for %s", id));
                        notConstrained.add(id);
                    }
                }
                if (workConstraintsTracker.mCallback != null) {
                    workConstraintsTracker.mCallback.onAllConstraintsMet(notConstrained);
                }
            }
        }
    }

    /**
     * Tracker callback: the state is stored first so that a later track() can report it again.
     */
    @Override
    public void onConstraintChanged(T newState) {
        currentValue = newState;
        updateCallback(listener, newState);
    }

    /**
     * Needs to be implemented by subclasses to determine whether the supplied
     * {@link WorkSpec} has a dependency on the current controller's constraint.
     *
     * @param workSpec A {@link WorkSpec} to examine.
     * @return {@code true} if the {@link WorkSpec} has the constraint for the current controller.
     */
    public abstract boolean hasConstraint(WorkSpec workSpec);

    /**
     * Needs to be implemented by subclasses to determine whether the current value
     * from their tracker fails the dependent constraint.
     *
     * @param value A value from the tracker.
     * @return {@code true} if the value does not satisfy the constraint.
     */
    public abstract boolean isConstrained(T value);

    /**
     * Listener told about the work specs whose constraints are or are not met.
     */
    public interface ConstraintListener {
    }
}
