package app.constraints;

import android.content.Context;
import android.os.Build;

import b2.p_2;

import s1.k_2;

import z1.g_2;

/**
 * A {@link ConstraintController} for checking whether the network is unmetered.
 */
public class NetworkUnmeteredController extends ConstraintController<x1.b_2> {

    public NetworkUnmeteredController(Context context, e2.a_2 taskExecutor) {
        super((z1.e) g_2.d(context, taskExecutor).c);
    }

    @Override
    public boolean hasConstraint(p_2 workSpec) {
        // TEMPORARILY_UNMETERED counts only on API 30 and up; on earlier versions such specs are
        // not tracked here.
        return workSpec.j.a == k_2.UNMETERED ||
                (Build.VERSION.SDK_INT >= 30 &&
                        workSpec.j.a == k_2.TEMPORARILY_UNMETERED);
    }

    @Override
    public boolean isConstrained(x1.b_2 state) {
        // Here a true c fails the constraint, the opposite of how NetworkMeteredController reads
        // c.
        return !state.a || state.c;
    }
}
