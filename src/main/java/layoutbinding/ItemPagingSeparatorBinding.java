package layoutbinding;

import android.view.View;

/** Binding of the ui module's layout item_paging_separator (no variables). */
public final class ItemPagingSeparatorBinding extends StaticLayoutBinding {
    public ItemPagingSeparatorBinding(View root) {
        super(root);
    }
}
