// Listens to a set of constraint controllers and reports to its callback which specs may run.
package constraints;

import work.constraints.ConstraintController;
import work.constraints.ConstraintListener;

import androidx.work.Logger;

import java.util.List;

public class WorkConstraintsTracker implements ConstraintListener {
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    public final Object lock = new Object();

    public final ConstraintsCallback callback;

    private final ConstraintController[] controllers;

    public WorkConstraintsTracker(ConstraintsCallback callback, ConstraintController... controllers) {
        this.callback = callback;
        this.controllers = controllers;
        for (ConstraintController controller : controllers) {
            controller.listener = this;
        }
    }

    /**
     * False when any controller tracks this id and its current value is a constrained one.
     */
    public boolean areAllConstraintsMet(String specId) {
        synchronized (this.lock) {
            for (ConstraintController controller : this.controllers) {
                Object value = controller.currentValue;
                if (value != null && controller.isConstrainedState(value) && controller.mMatchingSpecIds.contains(specId)) {
                    return false;
                }
            }
            return true;
        }
    }

    public void onConstraintNotMet(List<String> specIds) {
        synchronized (this.lock) {
            if (this.callback != null) {
                this.callback.onAllConstraintsNotMet(specIds);
            }
        }
    }
}
