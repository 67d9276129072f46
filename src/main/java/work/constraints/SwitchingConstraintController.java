/*
 * One controller class checks five kinds of work constraint, chosen by variant: 0 charging, 1
 * battery not low, 2 connected network, 3 unmetered network, 4 storage not low. The variant picks
 * the tracker at construction and then steers matchesSpec and isConstrainedState, so for variants
 * 0 to 4 one instance keeps the tracker, the spec test and the state test on the same kind.
 * Boolean trackers are read through negate, and network trackers through isNetworkConstrained.
 */
package work.constraints;

import trackers.ConstraintTracker;
import trackers.Trackers;

import specs.WorkSpec;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;
import executor.TaskExecutor;

public final class SwitchingConstraintController extends ConstraintController {
    /**
     * Fixed at construction. Every switch here names only values within 0 to 4, and any other
     * value falls to that switch's default.
     */
    public final int variant;

    // Picks the tracker that feeds the given variant; unknown variants fall back to the first tracker.
    private static ConstraintTracker trackerFor(int variant, Context context, TaskExecutor taskExecutor) {
        switch (variant) {
            case 1:
                return Trackers.getInstance(context, taskExecutor).batteryNotLowTracker;
            case 2:
            case 3:
                return Trackers.getInstance(context, taskExecutor).networkStateTracker;
            case 4:
                return Trackers.getInstance(context, taskExecutor).storageNotLowTracker;
            default:
                return Trackers.getInstance(context, taskExecutor).batteryChargingTracker;
        }
    }

    public SwitchingConstraintController(Context context, TaskExecutor taskExecutor, int variant) {
        super(trackerFor(variant, context, taskExecutor));
        this.variant = variant;
    }

    @Override
    public final boolean matchesSpec(WorkSpec spec) {
        switch (this.variant) {
            case 0:
                return spec.constraints.requiresCharging;
            case 1:
                return spec.constraints.requiresBatteryNotLow;
            case 2:
                return spec.constraints.requiredNetworkType == NetworkType.CONNECTED;
            case 3: {
                NetworkType networkType = spec.constraints.requiredNetworkType;
                // Example: on API 29 a spec requiring TEMPORARILY_UNMETERED is not matched; on API
                // 30 it is.
                return networkType == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && networkType == NetworkType.TEMPORARILY_UNMETERED);
            }
            default:
                return spec.constraints.requiresStorageNotLow;
        }
    }

    public final boolean negate(Boolean value) {
        switch (this.variant) {
            case 0:
                // A true reading (charging, battery not low, storage not low) means unconstrained;
                // a null Boolean throws when unboxed.
                return !value;
            case 1:
                return !value;
            default:
                return !value;
        }
    }

    public final boolean isNetworkConstrained(NetworkState networkState) {
        boolean constrained;
        switch (this.variant) {
            case 2: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From API 26 a connected network must also be validated; earlier, only the
                    // connection counts.
                    constrained = (!networkState.isConnected() || !networkState.isValidated());
                } else {
                    constrained = !networkState.isConnected();
                }
                break;
            }
            default: {
                // Variant 3 is unconstrained only when connected and unmetered; for example, a
                // connected, unmetered state gives false.
                constrained = !networkState.isConnected() || networkState.isMetered();
                break;
            }
        }
        return constrained;
    }

    @Override
    public final boolean isConstrainedState(Object value) {
        switch (this.variant) {
            case 0:
                return negate((Boolean) value);
            case 1:
                return negate((Boolean) value);
            case 2:
                return isNetworkConstrained((NetworkState) value);
            case 3:
                return isNetworkConstrained((NetworkState) value);
            default: {
                return negate((Boolean) value);
            }
        }
    }
}
