/*
 * A concrete binding for the device list layout that maps its views but binds no data to them. The
 * constructor maps six slots, sets dirty bit 2 and requests a rebind, so hasPendingBindings is
 * true until the first executeBindings, which only clears the flags. setVariable accepts id 3 with
 * a DeviceTrackerViewModel and ignores its value.
 */
package ui.binding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.altanex.feature.R;
import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerViewModel;

public final class DeviceTrackerBindingImpl extends DeviceTrackerBindingBase {
    public long mDirtyFlags = -1L;
    /**
     * Slot 0 is the root ConstraintLayout, which has no entry; the five ids here fill slots 1 to
     * 5.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.tracker_footer, 2);
        sViewsWithIds.put(R.id.tracker_animation, 3);
        sViewsWithIds.put(R.id.tracker_title, 4);
        sViewsWithIds.put(R.id.tracker_list, 5);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        if (3 == variableId) {
            // The view model is accepted but not bound to any view.
            DeviceTrackerViewModel viewModel = (DeviceTrackerViewModel)value;
            return true;
        }
        return false;
    }

    public DeviceTrackerBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 6, sViewsWithIds));
    }

    private DeviceTrackerBindingImpl(View view, Object[] objectArray) {
        // Slots go to the base constructor in its parameter order: container 1, title 4, animation
        // 3, footer 2, list 5.
        super(view, (FrameLayout)objectArray[1], (TextView)objectArray[4], (LottieAnimationView)objectArray[3], (FrameLayout)objectArray[2], (RecyclerView)objectArray[5]);
        ((ConstraintLayout)objectArray[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
}
