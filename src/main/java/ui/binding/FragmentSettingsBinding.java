/*
 * Typed binding for the settings layout, exposing the content LinearLayout and the container
 * FrameLayout. inflate goes through DataBindingUtil, whose mapper chooses the concrete subclass.
 */
package ui.binding;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

/**
 * Holds the settings container and its content layout.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
    public static final int NO_ID = 0;

    public final LinearLayout content;
    public final FrameLayout container;

    /**
     * Passes no binding component and zero observed fields, so field changes never trigger a
     * rebind.
     */
    public FragmentSettingsBinding(View root, FrameLayout container, LinearLayout content) {
        super(null, root, 0);
        this.container = container;
        this.content = content;
    }

    /** Inflates layout fragment_settings and binds it through the app's mapper. */
    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast fails if the mapper returns another binding type for this layout.
        return (FragmentSettingsBinding) DataBindingUtil.inflate(inflater, com.altanex.feature.R.layout.fragment_settings, parent, attachToParent);
    }
}
