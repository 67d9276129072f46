/*
 * Holds the views of the device list screen (fragment_device_list) as public final fields: a
 * container, a title, a Lottie animation, a footer and a RecyclerView. A concrete subclass fills
 * them from the views its constructor maps. This class passes no binding component and no observed
 * fields to ViewDataBinding, and inflate returns whatever binding DataBindingUtil builds for the
 * layout.
 */
package ui.binding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class DeviceTrackerBindingBase extends ViewDataBinding {
    public static final int NO_ID = 0;

    public final LottieAnimationView animationView;
    public final FrameLayout footer;
    public final RecyclerView listView;
    public final TextView titleText;
    public final FrameLayout container;

    public DeviceTrackerBindingBase(View root, FrameLayout container, TextView titleText, LottieAnimationView animationView, FrameLayout footer, RecyclerView listView) {
        super(null, root, 0);
        this.container = container;
        this.titleText = titleText;
        this.animationView = animationView;
        this.footer = footer;
        this.listView = listView;
    }

    /** Inflates layout fragment_device_list and binds its views. */
    public static DeviceTrackerBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (DeviceTrackerBindingBase) DataBindingUtil.inflate(inflater, com.altanex.feature.R.layout.fragment_device_list, root, attachToRoot);
    }
}
