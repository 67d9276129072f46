package ui.binding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Binding whose whole layout is one FrameLayout, with no variables bound.
 */
public final class FrameBindingImpl extends DataBindingBase {
    public long mDirtyFlags;
    public final FrameLayout container;
    public FrameBindingImpl(View view) {
        // One slot and no id map, so slot 0 is the root, which must be a FrameLayout.
        this(view, ViewDataBinding.mapBindings(view, 1, null));
    }

    private FrameBindingImpl(View view, Object[] objectArray) {
        super(null, view, 0);
        this.mDirtyFlags = -1L;
        container = (FrameLayout)objectArray[0];
        this.container.setTag(null);
        view.setTag(2131230883, this);
        // Marks one pending pass, so hasPendingBindings is true until the first executeBindings
        // runs.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int n, int n2, Object object) {
        return false;
    }

    @Override
    public final boolean setVariable(int n, Object object) {
        // Accepts any variable id and reports success, but stores nothing.
        return true;
    }
}
