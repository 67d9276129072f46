/*
 * Checks work that requires a non-roaming network against the network state. From API 24, a state
 * is unconstrained only when it is connected and not roaming; below that only the connection
 * matters, and each call logs that. For example, a connected, roaming state is constrained on API
 * 24 and up but unconstrained on API 23.
 */
package work.constraints;

import androidx.work.impl.constraints.NetworkState;

import specs.WorkSpec;

import trackers.ConstraintTracker;

import android.os.Build;

import androidx.work.Logger;
import androidx.work.NetworkType;

public final class NetworkNotRoamingController extends ConstraintController {
    public static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean matchesSpec(WorkSpec spec) {
        return spec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
    }

    @Override
    public final boolean isConstrainedState(Object value) {
        NetworkState state = (NetworkState) value;
        boolean constrained = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (state.isConnected() && state.isNotRoaming()) {
                constrained = false;
            }
        } else {
            Logger.get().debug(TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            constrained = !state.isConnected();
        }
        return constrained;
    }
}
