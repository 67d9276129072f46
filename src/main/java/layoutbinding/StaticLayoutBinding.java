package layoutbinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of a ui-module layout with no variables and no expressions: only its root. */
abstract class StaticLayoutBinding extends ViewDataBinding {
    StaticLayoutBinding(View root) {
        super(null, root, 0);
        root.setTag(null);
    }

    @Override
    public void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
