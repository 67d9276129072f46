/*
 * For one constraint tracker, keeps the ids of the work specs this controller checks and tells a
 * listener whether those specs can run. replaceTrackedSpecs rebuilds the id list through
 * matchesSpec, registers with or detaches from the tracker, and pushes the tracker's state through
 * notifyListener. notifyListener uses the subclass's isConstrainedState to choose between
 * reporting the specs whose constraints are all met and reporting every tracked id as not met. The
 * listener must be a WorkConstraintsTracker, since notifyListener casts it.
 */
package work.constraints;

import constraints.WorkConstraintsTracker;

import specs.WorkSpec;

import trackers.ConstraintTracker;

import androidx.work.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class ConstraintController {

    public final ConstraintTracker tracker;

    public ConstraintListener listener;

    public Object currentValue;
    public final ArrayList mMatchingSpecIds = new ArrayList();

    public ConstraintController(ConstraintTracker tracker) {
        this.tracker = tracker;
    }

    public abstract boolean isConstrainedState(Object value);

    public abstract boolean matchesSpec(WorkSpec spec);

    public final void replaceTrackedSpecs(Collection specs) {
        this.mMatchingSpecIds.clear();
        Iterator it = specs.iterator();
        while (it.hasNext()) {
            WorkSpec spec = (WorkSpec) it.next();
            if (matchesSpec(spec)) {
                this.mMatchingSpecIds.add(spec.id);
            }
        }
        // With no matching specs the controller stops listening, and notifyListener below then
        // returns at once because the id list is empty.
        if (this.mMatchingSpecIds.isEmpty()) {
            this.tracker.removeListener(this);
        } else {
            synchronized (tracker.lock) {
                if (tracker.listeners.add(this)) {
                    // The first listener starts tracking and seeds the current state.
                    if (tracker.listeners.size() == 1) {
                        tracker.currentState = tracker.getInitialState();
                        Logger.get().debug(ConstraintTracker.TAG, String.format("%s: initial state = %s", tracker.getClass().getSimpleName(), tracker.currentState));
                        tracker.startTracking();
                    }
                    // currentValue changes only when this call newly registers the controller.
                    // Otherwise the notify after the block reuses the last value, and a new
                    // registration is notified twice.
                    this.currentValue = tracker.currentState;
                    notifyListener(this.listener, this.currentValue);
                }
            }
        }
        notifyListener(this.listener, this.currentValue);
    }

    public final void notifyListener(ConstraintListener listener, Object value) {
        if (this.mMatchingSpecIds.isEmpty() || listener == null) {
            return;
        }
        // A null value counts as constrained, so every tracked id goes to onConstraintNotMet.
        // Example: with ids a and b, an unconstrained value, and only a having all constraints
        // met, the result is onAllConstraintsMet with [a]; the callback runs even when that list
        // is empty.
        if (value != null && !isConstrainedState(value)) {
            WorkConstraintsTracker constraintsTracker = (WorkConstraintsTracker) listener;
            synchronized (constraintsTracker.lock) {
                ArrayList metSpecIds = new ArrayList();
                Iterator it = this.mMatchingSpecIds.iterator();
                while (it.hasNext()) {
                    String specId = (String) it.next();
                    if (constraintsTracker.areAllConstraintsMet(specId)) {
                        Logger.get().debug(WorkConstraintsTracker.TAG, String.format("Constraints met for %s", specId));
                        metSpecIds.add(specId);
                    }
                }
                if (constraintsTracker.callback != null) {
                    constraintsTracker.callback.onAllConstraintsMet(metSpecIds);
                }
            }
            return;
        }
        ((WorkConstraintsTracker) listener).onConstraintNotMet(this.mMatchingSpecIds);
    }
}
