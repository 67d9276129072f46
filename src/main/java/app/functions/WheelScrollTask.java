package app.functions;

import com.altanex.ui.adapter.WheelView;

/**
 * Mode 0 polls the scroll offset until it stops changing; any other mode scrolls back to the top.
 */
public final class WheelScrollTask implements Runnable {
   
    public final int mode;
   
    public final WheelView wheel;

    public WheelScrollTask(WheelView wheel, int mode) {
    	this.mode = mode;
        this.wheel = wheel;
    }

    @Override
    public final void run() {
    	switch(this.mode) {
    		case 0 : {
				int currentY = this.wheel.getScrollY();
				int scrollPosition = this.wheel.scrollPosition;
				if (scrollPosition - currentY == 0) {
					// Scrolling has stopped: snap to the nearest item.
					int remainder = scrollPosition % this.wheel.getItemHeight();
					int index = scrollPosition / this.wheel.getItemHeight();
					if (remainder == 0) {
						// Already on an item: report it, shifted by the items shown above it.
						if (this.wheel.onWheelViewListener != null) this.wheel.onWheelViewListener.invoke(index + WheelView.OFFSET_DEFAULT);
						return;
					}
					// The sign of remainder picks mode 0 or mode 1 of the follow-up task.
					this.wheel.post(remainder > 0 ? new DelayedScrollTask(this.wheel, remainder, index, 0) : new DelayedScrollTask(this.wheel, remainder, index, 1));
				} else {
					// Still moving: remember the offset and check again after newCheck.
					this.wheel.scrollPosition = this.wheel.getScrollY();
					WheelScrollTask scrollerTask = this.wheel.scrollerTask;
					if (scrollerTask == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("scrollerTask");
						throw null;
					}
					this.wheel.postDelayed(scrollerTask, this.wheel.newCheck);
				}

				return;
			}
    		
    		default : {
				this.wheel.smoothScrollTo(0, 0);
				// At the top the item after the ones shown above it is selected.
				if (this.wheel.onWheelViewListener != null) this.wheel.onWheelViewListener.invoke(WheelView.OFFSET_DEFAULT);
				return;
    		}
    	}
        
    }
}
