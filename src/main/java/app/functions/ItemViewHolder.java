package app.functions;

import P3.p_2;
import P3.q_2;

import V.m_2;

import android.view.View;

import app.listeners.ItemClickAction;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import w0.m0_2;

/**
 * Holder that wires listeners once, at creation, from the tag list it is given.
 */
public final class ItemViewHolder extends m0_2 {

    public final q_2 clickHandler;

    public final m_2 binding;

    public Object item;

    public static final int NO_FLAGS = 0;

    public ItemViewHolder(m_2 binding, p_2 onItemClick, List tags, q_2 clickHandler) {
        super((View)binding.e);

        this.binding = binding;
        this.clickHandler = clickHandler;
        // A null tag list and an empty one are treated alike.
        boolean noTags = true;
        if (tags != null) {
            if (!((Collection)tags).isEmpty()) {
                noTags = false;
            }
        }

        if (noTags) {
            // Without tags the whole item root reacts to clicks.
            binding.e.setOnClickListener(new ItemClickAction(2, this, onItemClick));
        } else {
            Iterator iterator = tags.iterator();
            while (iterator.hasNext()) {
                String tag = (String)iterator.next();
                // Each tag names a child of the item root, and only that child gets a listener.
                View view = this.a.findViewWithTag(tag);
                m3.c_2.r(view, "findViewWithTag(...)");
                // The "drag" tag gets a touch listener instead of a click listener.
                if (m3.c_2.f(tag, "drag")) {
                    view.setOnTouchListener(new DragTouchListener(this));
                } else {
                    // The click action carries the tag, so one handler can tell the tagged views
                    // apart.
                    view.setOnClickListener(new ItemClickAction(1, this, tag));
                }
            }
        }
       
    }
}
