/*
 * Fills one app row: setItem or setVariable(2) stores an AppInfo and marks the binding dirty.
 * executeBindings then copies the icon and name into the two views, or clears them when the item
 * is null.
 */
package layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.functions.AppInfo;

import com.altanex.ui.R;

/** Binding of layout item_app, one row of the "more apps" list: variable 2 is its AppInfo. */
public final class ItemAppBinding extends ViewDataBinding {
    public static final int VARIABLE_ITEM = 2;

    public final ImageView appIcon;
    public final TextView appName;
    private AppInfo item;
    /**
     * Starts at 1, so a new row reports pending bindings.
     */
    private long dirtyFlags = 1L;

    public ItemAppBinding(View root) {
        super(null, root, 0);
        this.appIcon = root.findViewById(R.id.appIcon);
        this.appName = root.findViewById(R.id.appName);
        // Clears the layout tag checked by the mapper.
        root.setTag(null);
        requestRebind();
    }

    public AppInfo getItem() {
        return item;
    }

    /**
     * Only marks the binding dirty; the views change when executeBindings next runs.
     */
    public void setItem(AppInfo item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // A null item clears both views, so a reused row shows nothing from its previous item.
        if (item == null) {
            appIcon.setImageDrawable(null);
            appName.setText(null);
        } else {
            // iconRes is used as a drawable resource id.
            appIcon.setImageResource(item.iconRes);
            appName.setText(item.appName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other id returns false, and a value that is not an AppInfo throws
        // ClassCastException.
        if (variableId == VARIABLE_ITEM) {
            setItem((AppInfo) value);
            return true;
        }
        return false;
    }
}
