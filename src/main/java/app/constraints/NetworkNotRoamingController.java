package app.constraints;

import android.content.Context;
import android.os.Build;

import b2.p_2;

import s1.j_2;
import s1.k_2;

import z1.g_2;

/**
 * A {@link ConstraintController} for checking whether the network is not roaming.
 */
public class NetworkNotRoamingController extends ConstraintController<x1.b_2> {

    public static final String TAG = j_2.e("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context, e2.a_2 taskExecutor) {
        super((z1.e) g_2.d(context, taskExecutor).c);
    }

    @Override
    public boolean hasConstraint(p_2 workSpec) {
        return workSpec.j.a == k_2.NOT_ROAMING;
    }

    @Override
    public boolean isConstrained(x1.b_2 state) {
        // Below API 24 only a is checked, and a log line is written on every call.
        if (Build.VERSION.SDK_INT < 24) {
            j_2.c().a(TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            return !state.a;
        }
        // From API 24 the constraint is met only when a and d are both true.
        return !(state.a && state.d);
    }
}
