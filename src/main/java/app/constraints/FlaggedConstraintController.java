package app.constraints;

import android.content.Context;

import b2.p_2;

import z1.g_2;

/**
 * Boolean-valued controller whose mode picks both the tracker and the work-spec flag it checks;
 * constructed once per mode.
 */
public class FlaggedConstraintController extends ConstraintController<Boolean> {

    public final int mode;

    public FlaggedConstraintController(Context context, e2.a_2 taskExecutor, int i) {
        super(createTracker(context, taskExecutor, i));
        this.mode = i;
    }

    /**
     * Mode 1 uses tracker b and mode 2 tracker d; any other mode, including 0, falls back to
     * tracker a.
     */
    public static z1.d_2<Boolean> createTracker(Context context, e2.a_2 taskExecutor, int mode) {
        switch (mode) {
            case 1:
                return (z1.b_2) g_2.d(context, taskExecutor).b;
            case 2:
                return (z1.f_2) g_2.d(context, taskExecutor).d;
            default:
                return (z1.a_2) g_2.d(context, taskExecutor).a;
        }
    }

    @Override
    public boolean hasConstraint(p_2 workSpec) {
        // Mode 0 reads j.b and mode 1 reads j.d; mode 2 and any other value share j.e.
        switch (mode) {
            case 0:
                return workSpec.j.b;
            case 1:
                return workSpec.j.d;
            default:
                return workSpec.j.e;
        }
    }

    @Override
    public boolean isConstrained(Boolean bool) {
        // In every mode a true tracker value means the constraint is met, so only false is
        // constrained.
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
     * bool must not be null, since negating it unboxes it.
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
