package ui.binding;

import viewbinding.ItemBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Holds the settings container and its content layout.
 */
public abstract class SettingBindingBase extends ItemBinding {
    public static final int NO_ID = 0;

    public final LinearLayout content;
    public final FrameLayout container;

    public SettingBindingBase(View root, FrameLayout container, LinearLayout content) {
        super(null, root, 0);
        this.container = container;
        this.content = content;
    }
}
