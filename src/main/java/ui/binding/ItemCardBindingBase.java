/*
 * Holds the views of one device card row (item_device_card): title, subtitle and value texts, a
 * divider and an icon. The constructor stores them in the order given and passes no binding
 * component and no observed fields to ViewDataBinding. inflate returns the binding DataBindingUtil
 * builds for the layout, which the subclass fills from mapped slots.
 */
package ui.binding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ItemCardBindingBase extends ViewDataBinding {
    public final View divider;
    public final ImageView iconView;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView valueText;

    public ItemCardBindingBase(View root, TextView titleText, TextView subtitleText, TextView valueText, View divider, ImageView iconView) {
        super(null, root, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.divider = divider;
        this.iconView = iconView;
    }

    /** Inflates the device row layout item_device_card and binds its views. */
    public static ItemCardBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ItemCardBindingBase) DataBindingUtil.inflate(inflater, com.altanex.feature.R.layout.item_device_card, root, attachToRoot);
    }
}
