package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.altanex.feature.presentation.page.settings.SettingViewModel;

/**
 * mDirtyFlags starts at 0 and no rebind is requested, so a new instance reports no pending
 * bindings.
 */
public final class SettingBindingImpl
extends SettingBindingBase {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray;
        sViewsWithIds = sparseIntArray = new SparseIntArray();
        sparseIntArray.put(2131230821, 1);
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
        // Variable id 3 is the settings view model. Any other id returns false.
        if (3 == n) {
            // The view model is accepted but not bound to any view.
            SettingViewModel viewModel = (SettingViewModel)object;
            return true;
        }
        return false;
    }

    /**
     * Views are passed in directly rather than looked up through sViewsWithIds.
     */
    public SettingBindingImpl(View view, FrameLayout frameLayout, LinearLayout linearLayout) {
        super(view, frameLayout, linearLayout);
    }

    /** Binds an inflated fragment_settings: the root LinearLayout (slot 0) and the banner frame (slot 1). */
    public SettingBindingImpl(View root) {
        this(root, mapBindings(root, 2, sViewsWithIds));
    }

    private SettingBindingImpl(View root, Object[] bindings) {
        this(root, (FrameLayout) bindings[1], (LinearLayout) bindings[0]);
        root.setTag(null);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
