package layoutbinding;

import android.view.View;

/** Binding of the ui module's layout item_more_app (no variables). */
public final class ItemMoreAppBinding extends StaticLayoutBinding {
    public ItemMoreAppBinding(View root) {
        super(root);
    }
}
