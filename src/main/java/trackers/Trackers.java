// Holds the process's one set of constraint trackers, made on first use.
package trackers;

import executor.TaskExecutor;

import android.content.Context;

/**
 * One instance per process, holding one tracker per device condition, all built on the application
 * context.
 */
public final class Trackers {
    private static Trackers instance;

    public final BatteryChargingTracker batteryChargingTracker;

    public final BatteryNotLowTracker batteryNotLowTracker;

    public final NetworkStateTracker networkStateTracker;

    public final StorageNotLowTracker storageNotLowTracker;

    private Trackers(Context context) {
        this.batteryChargingTracker = new BatteryChargingTracker(context);
        this.batteryNotLowTracker = new BatteryNotLowTracker(context);
        this.networkStateTracker = new NetworkStateTracker(context);
        this.storageNotLowTracker = new StorageNotLowTracker(context);
    }

    /**
     * Being synchronized, concurrent first calls build a single instance, and later calls ignore
     * both arguments, so passing a different context has no effect.
     */
    public static synchronized Trackers getInstance(Context context, TaskExecutor taskExecutor) {
        if (instance == null) {
            // The application context is kept, so the trackers do not hold on to an activity.
            instance = new Trackers(context.getApplicationContext());
        }
        return instance;
    }
}
