package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.functions.ItemViewHolder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Click listener of a list row, chosen by kind: 2 hands (position, item) to the row callback given
 * as payload; 1 hands (tag, position, item) to the holder's click handler, the payload being the tag
 * of the clicked child view. Clicks on a row no longer in the list are ignored.
 */
public final class ItemClickAction implements View.OnClickListener {
    public final int kind;
    public final ItemViewHolder holder;
    public final Object payload;

    public ItemClickAction(int kind, ItemViewHolder holder, Object payload) {
        this.kind = kind;
        this.holder = holder;
        this.payload = payload;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION || holder.item == null) {
            return;
        }
        if (kind == 2) {
            if (payload != null) {
                ((Function2<Object, Object, Object>) payload).invoke(position, holder.item);
            }
        } else if (holder.clickHandler != null) {
            ((Function3<Object, Object, Object, Object>) holder.clickHandler).invoke(payload, position, holder.item);
        }
    }
}
