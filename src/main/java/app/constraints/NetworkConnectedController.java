package app.constraints;

import android.content.Context;
import android.os.Build;

import b2.p_2;

import s1.k_2;

import z1.g_2;

/**
 * A {@link ConstraintController} for checking whether the network is connected.
 */
public class NetworkConnectedController extends ConstraintController<x1.b_2> {

    public NetworkConnectedController(Context context, e2.a_2 taskExecutor) {
        super((z1.e) g_2.d(context, taskExecutor).c);
    }

    @Override
    public boolean hasConstraint(p_2 workSpec) {
        return (workSpec.j.a == k_2.CONNECTED);
    }

    /**
     * From API 26 both a and b must be true; before that, a alone decides.
     */
    @Override
    public boolean isConstrained(x1.b_2 state) {
        if (Build.VERSION.SDK_INT >= 26) {
            return !(state.a && state.b);
        }
        return !state.a;
    }
}
