/*
 * Base activity that wires data binding and a view model, written against MainActivity. onCreate
 * reads the layout id from the MainActivity cast and sets it as content. It binds the inflated
 * content frame, takes the view model from the activity's lazy, and observes the model's
 * loadingState with a LoadingStateObserver. The binding gets this activity as lifecycle owner in
 * onCreate and onStart and loses it in onStop. getBinding throws if called before onCreate has
 * assigned the binding.
 */
package app.main;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.trithuc.app.MainActivity;
import com.trithuc.app.MainViewModel;

import lambdas.LoadingStateObserver;

import livedata.LiveEvent;

import observer.ObserverAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBindingActivity<B extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    public MainViewModel viewModel;
    public ViewDataBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only MainActivity instances pass this cast, and both layoutId and viewModelLazy are read
        // from it.
        MainActivity activity = (MainActivity) this;
        int layoutId = activity.layoutId;
        setContentView(layoutId);
        // Must follow setContentView, because the binding is made over the views already inflated
        // under android.R.id.content.
        binding = DataBindingUtil.bind((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), 0, layoutId);
        getBinding().setLifecycleOwner(this);
        viewModel = (MainViewModel) activity.viewModelLazy.getValue();
        BaseViewModel model = viewModel;
        // A null view model ends onCreate with an uninitialized-property exception naming
        // viewModel; the following throw only marks that path as never returning.
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        LoadingStateObserver func = new LoadingStateObserver(this);
        LiveEvent loadingState = model.loadingState;
        if (loadingState != null) {
            loadingState.observe(this, new ObserverAdapter(func));
        }
    }
    @Override
    public final void onStart() {
        super.onStart();
        // Bound views follow LiveData again after onStop let go of them.
        getBinding().setLifecycleOwner(this);
    }
    @Override
    public final void onStop() {
        super.onStop();
        // Between onStop and the next onStart the binding has no lifecycle owner, so LiveData
        // changes do not reach bound views in that span.
        getBinding().setLifecycleOwner(null);
    }
    /**
     * Gathers every BaseDialogFragment from the support fragment manager into its own list, then
     * dismisses each one; other fragments are left alone.
     */
    public final void dismissDialogFragments() {
        List fragments = getSupportFragmentManager().getFragments();
        ArrayList dialogs = new ArrayList<>();
        for (Object fragment : fragments) {
            if (fragment instanceof BaseDialogFragment) {
                dialogs.add(fragment);
            }
        }
        for (BaseDialogFragment frag : (ArrayList<BaseDialogFragment>) dialogs) {
            frag.dismiss();
        }
    }
    /**
     * Throws an uninitialized-property exception naming binding when onCreate has not set it yet;
     * otherwise returns the stored binding.
     */
    public final ViewDataBinding getBinding() {
        ViewDataBinding itemBinding = this.binding;
        if (itemBinding != null) {
            return itemBinding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
