package layoutbinding;

import android.view.View;

/** Binding of the ui module's layout bottom_sheet_selection (no variables). */
public final class BottomSheetSelectionBinding extends StaticLayoutBinding {
    public BottomSheetSelectionBinding(View root) {
        super(root);
    }
}
