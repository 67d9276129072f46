package app.functions;

import androidx.window.area.WindowAreaControllerImpl;

import com.altanex.ui.adapter.WheelView;

/**
 * Runnable whose target type depends on mode: modes 0 and 1 take a WheelView, mode 2 a
 * rear-display session consumer. A mismatch fails the cast in run.
 */
public final class DelayedScrollTask implements Runnable {
   
    public final int mode;
    
    public final int offset;
    
    public final int steps;
    
    public final Object target;

    public DelayedScrollTask(int offset, int steps, WindowAreaControllerImpl.RearDisplayPresentationSessionConsumer target) {
		this.mode = 2;
		this.offset = offset;
		this.steps = steps;
		this.target = target;
	}

    @Override
    public final void run() {
		switch (this.mode) {
			case 0 : {
				WheelView view = (WheelView) target;
				// Both wheel modes scroll to scrollPosition minus offset and report item steps, shifted
				// by the items shown above it.
				view.smoothScrollTo(0, view.scrollPosition - this.offset);
				if (view.onWheelViewListener != null) view.onWheelViewListener.invoke(this.steps + WheelView.OFFSET_DEFAULT);
				return;
			}

			case 1 : {
				WheelView view = (WheelView) target;
				view.smoothScrollTo(0, view.scrollPosition - this.offset);
				if (view.onWheelViewListener != null) view.onWheelViewListener.invoke(this.steps + WheelView.OFFSET_DEFAULT);
				return;
			}

			default : {
				WindowAreaControllerImpl.RearDisplayPresentationSessionConsumer consumer = (WindowAreaControllerImpl.RearDisplayPresentationSessionConsumer) this.target;
				// Mode 2 runs the consumer's status-change body with the previous (offset) and new (steps)
				// status; the library keeps that body private, so it is reached by reflection.
				try {
					java.lang.reflect.Method body = consumer.getClass().getDeclaredMethod("accept$lambda$0", int.class, int.class, consumer.getClass());
					body.setAccessible(true);
					body.invoke(null, this.offset, this.steps, consumer);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
				return;
			}
		}
    }

    public DelayedScrollTask(WheelView target, int offset, int steps, int mode) {
		this.mode = mode;
		this.target = target;
		this.offset = offset;
		this.steps = steps;
	}
}
