/*
 * Binds the splash layout, whose single root FrameLayout is the only view mapped. The constructor
 * sets dirty bit 1 and requests a rebind. executeBindings then only clears the flags, and
 * setVariable returns true for any id without storing anything.
 */
package ui.binding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;

public final class FragmentSplashBindingImpl extends FragmentSplashBinding {
    public long mDirtyFlags;
    public final FrameLayout container;
    public FragmentSplashBindingImpl(View view) {
        // One slot and no id table: only the root is mapped, at slot 0.
        this(view, ViewDataBinding.mapBindings(view, 1, null));
    }

    private FragmentSplashBindingImpl(View view, Object[] objectArray) {
        super(null, view, 0);
        // Overwritten with 1 below, before any rebind is requested.
        this.mDirtyFlags = -1L;
        container = (FrameLayout)objectArray[0];
        this.container.setTag(null);
        view.setTag(com.altanex.feature.R.id.dataBinding, this);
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
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }
}
