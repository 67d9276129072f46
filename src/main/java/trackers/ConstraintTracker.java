// Keeps one piece of device state while controllers listen to it, refreshed on the given system broadcasts.
package trackers;

import work.constraints.ConstraintController;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.work.Logger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/**
 * A subclass names its broadcast actions and reads the state in getInitialState, while the base
 * keeps the last state and the listening controllers under lock.
 */
public abstract class ConstraintTracker {
    public static final String TAG = Logger.tagWithPrefix("ConstraintTracker");

    public final Object lock = new Object();

    /**
     * Kept in insertion order, so controllers are told in the order they were added, and a
     * controller is held only once.
     */
    public final Set<ConstraintController> listeners = new LinkedHashSet<>();

    public Object currentState;

    protected final Context context;

    private final IntentFilter filter = new IntentFilter();

    // On each broadcast the state is read again; a changed state goes to every listener.
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The state is read before the lock is taken, so only the comparison and the fan-out
            // run under it.
            Object state = getInitialState();
            synchronized (lock) {
                // An unchanged state notifies no one: for the charging tracker, a battery
                // broadcast where only the level moved from 50 to 49 still reads true.
                if (Objects.equals(state, currentState)) {
                    return;
                }
                currentState = state;
                // Iterates over a copy, so a controller's callback can remove itself from the set
                // without breaking the loop.
                for (ConstraintController controller : new ArrayList<>(listeners)) {
                    controller.currentValue = state;
                    controller.notifyListener(controller.listener, state);
                }
            }
        }
    };

    protected ConstraintTracker(Context context, String... actions) {
        this.context = context;
        for (String action : actions) {
            this.filter.addAction(action);
        }
    }

    public abstract Object getInitialState();

    public void startTracking() {
        this.context.registerReceiver(this.receiver, this.filter);
    }

    // Removing the last listener stops tracking.
    public void removeListener(ConstraintController listener) {
        synchronized (this.lock) {
            // The receiver is unregistered only when this call removed the last controller, and
            // removing an absent one leaves it registered.
            if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
                this.context.unregisterReceiver(this.receiver);
            }
        }
    }
}
