package layoutbinding;

import android.view.View;

/** Binding of the ui module's layout item_empty (no variables). */
public final class ItemEmptyBinding extends StaticLayoutBinding {
    public ItemEmptyBinding(View root) {
        super(root);
    }
}
