package ui.binding;

import viewbinding.ItemBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one item card row. Views are stored in the order passed.
 */
public abstract class ItemCardBindingBase extends ItemBinding {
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
}
