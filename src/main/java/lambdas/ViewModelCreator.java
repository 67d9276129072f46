package lambdas;

import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

/** Creates the view model that keeps an owner's saved state handles. */
public final class ViewModelCreator implements Function1<CreationExtras, ViewModel> {
    public static final ViewModelCreator INSTANCE = new ViewModelCreator();

    @Override
    public ViewModel invoke(CreationExtras extras) {
        return new SavedStateHandlesVM();
    }
}
