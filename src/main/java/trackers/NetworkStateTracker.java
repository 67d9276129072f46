// Tracks the active network's state from ConnectivityManager.
package trackers;

import androidx.work.impl.constraints.NetworkState;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public final class NetworkStateTracker extends ConstraintTracker {

    public NetworkStateTracker(Context context) {
        super(context, ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * Called again on each CONNECTIVITY_ACTION broadcast, so the state is rebuilt from
     * ConnectivityManager rather than taken from the intent.
     */
    @Override
    public Object getInitialState() {
        ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetwork exists only from API 23 (M), so below that capabilities stay null and
        // validated is false.
        NetworkCapabilities capabilities = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? manager.getNetworkCapabilities(manager.getActiveNetwork()) : null;
        boolean connected = info != null && info.isConnected();
        boolean validated = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The arguments are connected, validated, metered and not roaming, so an unmetered Wi-Fi
        // that is connected and validated gives (true, true, false, true).
        return new NetworkState(connected, validated, manager.isActiveNetworkMetered(), info != null && !info.isRoaming());
    }
}
