/*
 * Binds one device card row to a DeviceObject. setVariable keeps the device and sets dirty bit 2
 * but does not schedule a pass itself. The next executeBindings, whether from the rebind the
 * constructor requested or a later one, hands the device to DeviceRow.bind. For example, the
 * constructor leaves the flags at 1, setVariable makes them 3, and the pass sees bit 2 and binds;
 * had no device been set, the pass would only clear the flags.
 */
package ui.binding;

import androidx.databinding.ViewDataBinding;

import com.altanex.feature.R;
import com.altanex.feature.domain.entity.DeviceObject;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public final class ItemCardBindingImpl extends ItemCardBindingBase {
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_icon, 1);
        sViewsWithIds.put(R.id.device_value, 2);
        sViewsWithIds.put(R.id.device_subtitle, 3);
        sViewsWithIds.put(R.id.device_title, 4);
        // Slot 0 is the root MaterialCardView; these five ids fill slots 1 to 5.
        sViewsWithIds.put(R.id.device_divider, 5);
    }

    /** Variable id of the row's device, as ItemsAdapter sets it. */
    public static final int VARIABLE_DEVICE = 2;

    /** The device the row shows. */
    public DeviceObject device;

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bit 1 is set by setVariable: the device changed.
        if ((dirtyFlags & 2L) != 0L && this.device != null) {
            DeviceRow.bind(this, this.device);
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
        // Accepts any variable id and reports success; a device is kept and shown.
        if (value instanceof DeviceObject) {
            // Null is not an instance of DeviceObject, so a null value leaves the previous device
            // and flags in place.
            this.device = (DeviceObject) value;
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
        }
        return true;
    }

    public ItemCardBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 6, sViewsWithIds));
    }

    private ItemCardBindingImpl(View view, Object[] objectArray) {
        // Arguments follow the base constructor's order: title 4, subtitle 3, value 2, divider 5,
        // icon 1.
        super(view, (TextView)objectArray[4], (TextView)objectArray[3], (TextView)objectArray[2], (View)objectArray[5], (ImageView)objectArray[1]);
        ((MaterialCardView)objectArray[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
