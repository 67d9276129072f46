package app.main;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;

import appcompat.CompatActivity;

import binding.ItemBinding;
import binding.ItemBindingFactory;

import com.trithuc.app.MainActivity;
import com.trithuc.app.MainViewModel;

import lambdas.ActivityLambda;

import layout.MainBinding;

import livedata.LiveEvent;

import observer.ObserverAdapter;

import runtime.KotlinIntrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreate casts this to MainActivity, so only MainActivity can extend this class.
 */
public abstract class BaseBindingActivity extends CompatActivity {
    public MainViewModel viewModel;
    public ItemBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity activity = (MainActivity) this;
        DataBinderMapperImpl mapper = ItemBindingFactory.mapper;
        int layoutId = activity.layoutId;
        // The content view must be set before binding, since the binding is taken from the content
        // container.
        setContentView(layoutId);
        ItemBinding itemBinding = ItemBindingFactory.bind((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), 0, layoutId);
        binding = itemBinding;
        getBinding().setLifecycleOwner(this);
        viewModel = (MainViewModel) activity.viewModelLazy.getValue();
        ItemBinding currentBinding = getBinding();
        BaseViewModel model = viewModel;
        // A missing view model throws here rather than continuing without one.
        if (model == null) {
            KotlinIntrinsics.throwUninitialized("viewModel");
            throw null;
        }
        MainBinding mainBinding = (MainBinding) currentBinding;
        ActivityLambda func = new ActivityLambda(this, 4);
        LiveEvent loadingState = model.loadingState;
        if (loadingState != null) {
            // Observed with this activity as owner, so the observer stops when the activity is
            // destroyed.
            loadingState.observe((this), new ObserverAdapter(4, func));
        }
    }
    @Override
    public final void onStart() {
        super.onStart();
    }
    @Override
    public final void onStop() {
        super.onStop();
        // The binding stops observing LiveData while the activity is stopped.
        getBinding().setLifecycleOwner(null);
    }
    /**
     * Dialogs are gathered first and dismissed afterwards, so the fragment list is not changed
     * while it is being read.
     */
    public final void dismissDialogFragments() {
        List fragments = FragmentHost.get().fragmentManager.f();
        Iterable allFragments = (Iterable) fragments;
        ArrayList dialogs = new ArrayList<>();
        for (Object fragment : allFragments) {
            if (fragment instanceof BaseDialogFragment) {
                dialogs.add(fragment);
            }
        }
        for (BaseDialogFragment frag : (ArrayList<BaseDialogFragment>) dialogs) {
            frag.dismiss();
        }
    }
    /**
     * Throws if read before onCreate assigns the binding.
     */
    public final ItemBinding getBinding() {
        ItemBinding itemBinding = this.binding;
        if (itemBinding != null) {
            return itemBinding;
        } else {
            KotlinIntrinsics.throwUninitialized("binding");
            throw null;
        }
    }
}
