/*
 * Checks work that requires a metered network against the network state. From API 26, a state
 * counts as unconstrained only when it is both connected and metered; below that only the
 * connection is checked, with a debug log on each call. For example, a connected, unmetered state
 * is constrained on API 26 and up but unconstrained on API 25.
 */
package work.constraints;

import androidx.work.impl.constraints.NetworkState;

import specs.WorkSpec;

import trackers.ConstraintTracker;

import android.os.Build;

import androidx.work.Logger;
import androidx.work.NetworkType;

public final class NetworkMeteredController extends ConstraintController {
    public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean matchesSpec(WorkSpec spec) {
        return spec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    @Override
    public final boolean isConstrainedState(Object value) {
        NetworkState state = (NetworkState) value;
        boolean constrained = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (state.isConnected() && state.isMetered()) {
                constrained = false;
            }
        } else {
            Logger.get().debug(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            constrained = !state.isConnected();
        }
        return constrained;
    }
}
