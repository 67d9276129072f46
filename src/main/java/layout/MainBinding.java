/*
 * Binding for a layout with no variables. The constructor attaches the binding to its root view,
 * and each executeBindings only clears the dirty flag.
 */
package layout;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of the activity's layout (main_activity), which binds no variables. */
public class MainBinding extends ViewDataBinding {
    /**
     * All bits set, so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public MainBinding(View root) {
        super(null, root, 0);
        root.setTag(null);
        // Stores the binding on the root under the dataBinding id, so it can be found again from
        // that view.
        root.setTag(com.trithuc.app.R.id.dataBinding, this);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // There are no variables, so every id is rejected.
        return false;
    }
}
