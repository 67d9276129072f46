package layoutbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.altanex.ui.R;

/**
 * Binding of the ui module's layout item_network_state: a message, a progress bar and a retry
 * button in a ConstraintLayout root (bound views 0 to 3). It has no variables.
 */
public final class ItemNetworkStateBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.networkStateMessage, 1);
        sViewsWithIds.put(R.id.networkStateProgress, 2);
        sViewsWithIds.put(R.id.networkStateRetry, 3);
    }

    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    public ItemNetworkStateBinding(View root, ConstraintLayout rootLayout) {
        super(null, root, 0);
        this.rootLayout = rootLayout;
    }

    /** Public: the ui module's mapper asks for the first rebind itself. */
    @Override
    public void requestRebind() {
        super.requestRebind();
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
        return false;
    }
}
