package ui.binding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for bindings that pass their component, root and observed field count straight through to
 * ItemBinding.
 */
public abstract class DataBindingBase extends ViewDataBinding {
    public static final int NO_ID = 0;

    public DataBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /** The splash screen's layout: one FrameLayout. */
    public static DataBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (DataBindingBase) DataBindingUtil.inflate(inflater, com.altanex.feature.R.layout.fragment_splash, parent, attachToParent);
    }
}
