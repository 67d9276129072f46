package ui.binding;

import viewbinding.ItemBinding;

import android.view.View;

/**
 * Base for bindings that pass their component, root and observed field count straight through to
 * ItemBinding.
 */
public abstract class DataBindingBase extends ItemBinding {
    public static final int NO_ID = 0;

    public DataBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
