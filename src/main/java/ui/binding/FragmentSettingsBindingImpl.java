package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.altanex.feature.presentation.page.settings.SettingViewModel;

/**
 * mDirtyFlags starts at 0. An instance made from views passed in directly requests no rebind and
 * reports no pending bindings; one made from an inflated root sets the flags to 2 and requests a
 * rebind, so it reports pending bindings until the first executeBindings.
 */
public final class FragmentSettingsBindingImpl
extends FragmentSettingsBinding {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.altanex.feature.R.id.container, 1);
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
        // Variable id 3 is the settings view model. Any other id returns false.
        if (3 == variableId) {
            // The view model is accepted but not bound to any view.
            SettingViewModel viewModel = (SettingViewModel)value;
            return true;
        }
        return false;
    }

    /**
     * Views are passed in directly rather than looked up through sViewsWithIds.
     */
    public FragmentSettingsBindingImpl(View view, FrameLayout container, LinearLayout content) {
        super(view, container, content);
    }

    /** Binds an inflated fragment_settings: the root LinearLayout (slot 0) and the banner frame (slot 1). */
    public FragmentSettingsBindingImpl(View root) {
        this(root, mapBindings(root, 2, sViewsWithIds));
    }

    private FragmentSettingsBindingImpl(View root, Object[] bindings) {
        this(root, (FrameLayout) bindings[1], (LinearLayout) bindings[0]);
        root.setTag(null);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
