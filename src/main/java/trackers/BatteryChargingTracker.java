// Tracks whether the device is charging, from the sticky ACTION_BATTERY_CHANGED intent.
package trackers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public final class BatteryChargingTracker extends ConstraintTracker {

    public BatteryChargingTracker(Context context) {
        super(context, Intent.ACTION_BATTERY_CHANGED);
    }

    @Override
    public Object getInitialState() {
        // Registering a null receiver only returns the current sticky battery intent, without
        // subscribing.
        Intent intent = this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            // With no sticky intent yet, the device counts as not charging.
            return false;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery also counts as charging, and a missing status reads as -1, which gives
        // false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
