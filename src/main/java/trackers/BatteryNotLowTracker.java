// Tracks whether the battery is above 15%, from the sticky ACTION_BATTERY_CHANGED intent.
package trackers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public final class BatteryNotLowTracker extends ConstraintTracker {

    public BatteryNotLowTracker(Context context) {
        super(context, Intent.ACTION_BATTERY_CHANGED);
    }

    // An unknown battery status counts as not low.
    @Override
    public Object getInitialState() {
        Intent intent = this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return false;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return status == BatteryManager.BATTERY_STATUS_UNKNOWN || (scale > 0 && level / (float) scale > 0.15f);
    }
}
