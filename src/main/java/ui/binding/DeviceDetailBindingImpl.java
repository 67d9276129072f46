/*
 * Binds the device detail layout to a DeviceDetailViewModel and routes the action button's clicks
 * back into the view model. The constructor maps the inflated views into fixed slots, builds a
 * click listener with source id 1, sets dirty bit 2 and requests a rebind. The following
 * executeBindings pass installs that listener on the button. setViewModel, or setVariable with id
 * 3, stores the model, sets dirty bit 1 and requests another pass; onCallbackClick reads the
 * stored model when the button is tapped.
 */
package ui.binding;

import androidx.databinding.ViewDataBinding;

import callback.OnClickCallback;
import callback.OnClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.altanex.feature.R;
import com.altanex.feature.presentation.page.devicedetail.DeviceDetailViewModel;
import com.altanex.feature.presentation.view.MagneticProgressView;

public final class DeviceDetailBindingImpl
extends DeviceDetailBindingBase implements OnClickCallback {
    public final OnClickListener mCallback;
    // Bit 0: view model changed; bit 1: initial binding pending.
    public long mDirtyFlags = -1L;
    /**
     * Maps each layout view id to its slot index for mapBindings; slots 0 and 1 have no entry
     * here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detail_gauge, 2);
        sViewsWithIds.put(R.id.detail_progress, 3);
        sViewsWithIds.put(R.id.detail_value_text, 4);
        sViewsWithIds.put(R.id.detail_status_text, 5);
        sViewsWithIds.put(R.id.detail_name_text, 6);
        sViewsWithIds.put(R.id.container, 7);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only the initial pass sets the click listener. A view-model change (bit 1) is cleared
        // here without touching any view, since the model is read at click time.
        if ((dirtyFlags & 2L) != 0L) {
            this.actionButton.setOnClickListener(this.mCallback);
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
        // Id 3 is the only variable this layout accepts; any other id returns false.
        if (3 == variableId) {
            this.setViewModel((DeviceDetailViewModel)value);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(DeviceDetailViewModel deviceDetailViewModel) {
        this.viewModel = deviceDetailViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(3);
        this.requestRebind();
    }

    /**
     * The action button (source id 1) restarts following the shown device: the RSSI window starts
     * again from the device's stored samples. Nothing happens before a view model and a device are
     * there.
     */
    @Override
    public final void onCallbackClick(int sourceId, View view) {
        DeviceDetailViewModel model = this.viewModel;
        // Source id 1 is the id given to mCallback in the constructor, so only the action button
        // passes this check.
        if (sourceId == 1 && model != null && model.deviceLive.getValue() != null) {
            model.startScan(model.deviceLive.getValue());
        }
    }

    public DeviceDetailBindingImpl(View view) {
        // Eight slots: the root at 0, the button at 1 and the six mapped views at 2 through 7.
        this(view, ViewDataBinding.mapBindings(view, 8, sViewsWithIds));
    }

    private DeviceDetailBindingImpl(View view, Object[] objectArray) {
        super(view, (TextView)objectArray[6], (FrameLayout)objectArray[7], (MaterialButton)objectArray[1], (MagneticProgressView)objectArray[3], (TextView)objectArray[5], (TextView)objectArray[4]);
        // Clears the tags mapBindings used to locate these views.
        this.actionButton.setTag(null);
        ((ConstraintLayout)objectArray[0]).setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can find it from the view.
        view.setTag(R.id.dataBinding, this);
        this.mCallback = new OnClickListener(1, this);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
}
