// Tracks whether storage is not low: low while the sticky ACTION_DEVICE_STORAGE_LOW intent stands.
package trackers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class StorageNotLowTracker extends ConstraintTracker {

    public StorageNotLowTracker(Context context) {
        super(context, Intent.ACTION_DEVICE_STORAGE_LOW, Intent.ACTION_DEVICE_STORAGE_OK);
    }

    @Override
    public Object getInitialState() {
        return this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW)) == null;
    }
}
