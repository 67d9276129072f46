// A spec's id and the constraints it needs, as the constraint controllers read them.
package specs;

import androidx.work.NetworkType;

public final class WorkSpec {
    public String id;

    public final Constraints constraints = new Constraints();

    // The device conditions a spec waits for.
    public static final class Constraints {
        public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;

        public boolean requiresCharging;

        public boolean requiresBatteryNotLow;

        public boolean requiresStorageNotLow;
    }
}
