/*
 * Row holder that keeps a row's binding and current item, and wires its click handling when it is
 * built. With no tags, the whole root gets one click listener that carries onItemClick. Otherwise
 * each tagged view is looked up and gets a click listener for its tag, or a touch listener for the
 * "drag" tag.
 */
package app.functions;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import app.listeners.ItemClickAction;

import java.util.Iterator;
import java.util.List;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public final Function3 clickHandler;

    public final ViewDataBinding binding;

    /**
     * Set by the adapter on every bind, so it holds the row's current item.
     */
    public Object item;

    public ItemViewHolder(ViewDataBinding binding, Function2 onItemClick, List tags, Function3 clickHandler) {
        super(binding.root);

        this.binding = binding;
        this.clickHandler = clickHandler;
        boolean noTags = true;
        if (tags != null) {
            if (!tags.isEmpty()) {
                noTags = false;
            }
        }

        if (noTags) {
            // Without tags the whole item root reacts to clicks.
            binding.root.setOnClickListener(new ItemClickAction(2, this, onItemClick));
        } else {
            Iterator iterator = tags.iterator();
            while (iterator.hasNext()) {
                String tag = (String)iterator.next();
                View view = this.itemView.findViewWithTag(tag);
                // Every tag in the list must match a view in the row, or this check throws.
                Intrinsics.checkNotNullExpressionValue(view, "findViewWithTag(...)");
                if (Intrinsics.areEqual(tag, "drag")) {
                    view.setOnTouchListener(new DragTouchListener(this));
                } else {
                    view.setOnClickListener(new ItemClickAction(1, this, tag));
                }
            }
        }
       
    }
}
