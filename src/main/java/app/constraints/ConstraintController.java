package app.constraints;

import b2.p_2;

import java.util.ArrayList;
import java.util.List;

import s1.j_2;

/**
 * Base for per-constraint controllers: keeps the ids of work specs that need this constraint and
 * the latest tracker state.
 */
public abstract class ConstraintController<T> implements x1.a_2<T> {

    public z1.d_2<T> tracker;
    public ConstraintListener listener;
    public final List<String> matchingWorkSpecIds = new ArrayList<>();
    public T state;

    public ConstraintController(z1.d_2<T> tracker) {
        this.tracker = tracker;
    }

    /**
     * Rebuilds the match list from scratch. With no matches it calls tracker.b(this); otherwise it
     * registers with the tracker under the tracker's lock.
     */
    public void track(Iterable<p_2> workSpecs) {

        matchingWorkSpecIds.clear();

        for (p_2 workSpec : workSpecs) {
            if (hasConstraint(workSpec)) {
                matchingWorkSpecIds.add(workSpec.a);
            }
        }

        if (matchingWorkSpecIds.isEmpty()) {
            tracker.b(this);
        } else {
            z1.d_2<T> currentTracker = tracker;
            synchronized (currentTracker.c) {
                // add returns false if this controller is already registered, so a repeat track
                // call neither re-reads the state nor calls a() again.
                if (currentTracker.d.add(this)) {
                    // The first listener reads the tracker's initial state.
                    if (currentTracker.d.size() == 1) {
                        currentTracker.e_3 = currentTracker.a();
                        j_2.c().a(z1.d_2.f, String.format("%s: initial state = %s",
                                currentTracker.getClass().getSimpleName(), currentTracker.e_3));
                        currentTracker.d();
                    }
                    // Hands the tracker's current state to this controller, which stores it and
                    // notifies the listener.
                    a(currentTracker.e_3);
                }
            }
        }
        // Also reports the stored state, so the listener is told even when registration was
        // skipped; with no matches this returns at once.
        notifyListener(listener, state);
    }

    /**
     * Does nothing when no work spec matches or no listener is set. A null state, meaning nothing
     * has been read yet, is treated the same as constrained.
     */
    public final void notifyListener(ConstraintListener listener, T currentState) {
        if (matchingWorkSpecIds.isEmpty() || listener == null) {
            return;
        }
        if (currentState == null || isConstrained(currentState)) {
            // The listener must be an x1.d_2; any other ConstraintListener makes this cast throw
            // ClassCastException.
            x1.d_2 workConstraintsTracker = (x1.d_2) listener;
            synchronized (workConstraintsTracker.c) {
                if (workConstraintsTracker.a != null) {
                    workConstraintsTracker.a.b(matchingWorkSpecIds);
                }
            }
        } else {
            // Only ids for which the listener's a(id) is true are passed to f; the rest are left
            // out of the list.
            x1.d_2 workConstraintsTracker = (x1.d_2) listener;
            synchronized (workConstraintsTracker.c) {
                List<String> notConstrained = new ArrayList<>();
                for (String id : matchingWorkSpecIds) {
                    if (workConstraintsTracker.a(id)) {
                        j_2.c().a(x1.d_2.d, String.format("Constraints met for %s", id));
                        notConstrained.add(id);
                    }
                }
                if (workConstraintsTracker.a != null) {
                    workConstraintsTracker.a.f(notConstrained);
                }
            }
        }
    }

    /**
     * Tracker callback: the state is stored first so that a later track() can report it again.
     */
    @Override
    public void a(T newState) {
        state = newState;
        notifyListener(listener, newState);
    }

    /**
     * Needs to be implemented by subclasses to determine whether the supplied
     * {@link p_2} has a dependency on the current controller's constraint.
     *
     * @param workSpec A {@link p_2} to examine.
     * @return {@code true} if the {@link p_2} has the constraint for the current controller.
     */
    public abstract boolean hasConstraint(p_2 workSpec);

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
