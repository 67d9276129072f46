/*
 * Touch listener for an item's "drag" view; it returns false, so it never consumes the touch.
 */
package app.functions;

import android.view.MotionEvent;
import android.view.View;

public final class DragTouchListener implements View.OnTouchListener {
    
    public final ItemViewHolder owner;

    public DragTouchListener(ItemViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }

}
