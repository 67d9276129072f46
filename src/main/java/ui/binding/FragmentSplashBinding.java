package ui.binding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for bindings that pass their component, root and observed field count straight through to
 * ViewDataBinding.
 */
public abstract class FragmentSplashBinding extends ViewDataBinding {
    public static final int NO_ID = 0;

    public FragmentSplashBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /** The splash screen's layout: one FrameLayout. */
    public static FragmentSplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (FragmentSplashBinding) DataBindingUtil.inflate(inflater, com.altanex.feature.R.layout.fragment_splash, parent, attachToParent);
    }
}
