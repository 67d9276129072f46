/*
 * Declares the data-binding class for the device detail screen. It holds the screen's views as
 * public final fields plus the current view model, and leaves setViewModel to a subclass. inflate
 * goes through DataBindingUtil, which builds the concrete binding for fragment_device_detail, and
 * that subclass's constructor maps the inflated views into these fields. Callers reach the views
 * directly through the fields, and click handling reads viewModel.
 */
package ui.binding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.altanex.feature.presentation.page.devicedetail.DeviceDetailViewModel;
import com.altanex.feature.R;
import com.altanex.feature.presentation.view.MagneticProgressView;

public abstract class DeviceDetailBindingBase extends ViewDataBinding {
    public static final int NO_ID = 0;

    public final MaterialButton actionButton;
    public final FrameLayout container;
    public final MagneticProgressView progressView;
    public final TextView nameText;
    public final TextView statusText;
    public final TextView valueText;
    /**
     * Left null until setViewModel assigns it. Click handling reads it and does nothing while it
     * is null.
     */
    public DeviceDetailViewModel viewModel;

    /**
     * Passes no binding component and zero observed fields to ViewDataBinding. Views are stored
     * exactly as passed, so argument order must match the parameter names.
     */
    public DeviceDetailBindingBase(View root, TextView nameText, FrameLayout container, MaterialButton actionButton, MagneticProgressView progressView, TextView statusText, TextView valueText) {
        super(null, root, 0);
        this.nameText = nameText;
        this.container = container;
        this.actionButton = actionButton;
        this.progressView = progressView;
        this.statusText = statusText;
        this.valueText = valueText;
    }

    public abstract void setViewModel(DeviceDetailViewModel model);

    /** Inflates layout fragment_device_detail and binds it. */
    public static DeviceDetailBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast holds only if data binding maps this layout to a subclass of this type;
        // otherwise it throws ClassCastException.
        return (DeviceDetailBindingBase) DataBindingUtil.inflate(inflater, R.layout.fragment_device_detail, parent, attachToParent);
    }
}
