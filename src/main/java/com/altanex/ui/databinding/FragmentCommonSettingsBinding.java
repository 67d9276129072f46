/*
 * Keeps the settings screen's views in step with a view model in one of two ways. setViewModel and
 * setLifecycleOwner each detach the observers from the current view model, mark the binding dirty
 * and request a rebind. executeBindings then does one of two things: with a lifecycle owner it
 * attaches both observers, and without one it copies the two LiveData values once. Both paths end
 * in setAdsRemoved and setLoading. Those two share firstSettingButton: one sets its visibility and
 * the other its enabled state.
 */
package com.altanex.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.altanex.ui.R;
import com.altanex.ui.base.settings.CommonSettingViewModel;

/**
 * Binding of layout fragment_common_settings (the shared settings screen; the ui module's mapper
 * builds it). Variable viewModel: while a lifecycle owner is set, the remove-ads button hides once
 * ads are removed and the progress bar shows while billing is loading.
 */
public class FragmentCommonSettingsBinding extends ViewDataBinding {
    /** Variable id of viewModel. */
    public static final int VARIABLE_VIEW_MODEL = 3;

    /**
     * Each view is looked up once by id at construction, and content is the root view itself.
     */
    public final LinearLayout content;
    public final TextView firstSettingButton;
    public final TextView secondSettingButton;
    public final TextView thirdSettingButton;
    public final TextView fourthSettingButton;
    public final ProgressBar loadingView;
    public final RecyclerView appsList;

    /**
     * Set only through setViewModel or setVariable. stopObserving reads this field, so it must
     * still hold the old model when its observers are removed.
     */
    private CommonSettingViewModel viewModel;
    /**
     * Starts at 1, so a new binding reports pending bindings until its first executeBindings.
     */
    private long dirtyFlags = 1L;
    /**
     * A null LiveData value counts as false: an unset adsRemoved keeps the button visible, and an
     * unset isLoading hides the progress bar.
     */
    private final Observer<Boolean> adsRemovedObserver = removed -> setAdsRemoved(Boolean.TRUE.equals(removed));
    private final Observer<Boolean> loadingObserver = loading -> setLoading(Boolean.TRUE.equals(loading));

    public FragmentCommonSettingsBinding(View root) {
        super(null, root, 2);
        // The cast throws ClassCastException unless the layout's root view is a LinearLayout.
        this.content = (LinearLayout) root;
        this.firstSettingButton = root.findViewById(R.id.firstSettingButton);
        this.secondSettingButton = root.findViewById(R.id.secondSettingButton);
        this.thirdSettingButton = root.findViewById(R.id.thirdSettingButton);
        this.fourthSettingButton = root.findViewById(R.id.fourthSettingButton);
        this.loadingView = root.findViewById(R.id.loadingView);
        this.appsList = root.findViewById(R.id.appsList);
        // Clears the layout tag that the mapper checked before it built this binding.
        root.setTag(null);
        requestRebind();
    }

    public static FragmentCommonSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (FragmentCommonSettingsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_common_settings, parent, attachToParent);
    }

    public CommonSettingViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(CommonSettingViewModel viewModel) {
        // The observers come off the old model first, because once the field is replaced they can
        // no longer be reached.
        stopObserving();
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // LiveData rejects one observer registered with two different lifecycles, so the old
        // registrations are dropped before executeBindings observes with the new owner.
        stopObserving();
        super.setLifecycleOwner(lifecycleOwner);
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        LifecycleOwner owner = getLifecycleOwner();
        // With no model, both flags are taken as false: the button is shown and enabled, and the
        // progress bar is hidden.
        if (viewModel == null) {
            setAdsRemoved(false);
            setLoading(false);
        } else if (owner != null) {
            viewModel.adsRemoved.observe(owner, adsRemovedObserver);
            viewModel.isLoading.observe(owner, loadingObserver);
        } else {
            setAdsRemoved(Boolean.TRUE.equals(viewModel.adsRemoved.getValue()));
            setLoading(Boolean.TRUE.equals(viewModel.isLoading.getValue()));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * No observable fields are tracked here, because LiveData changes arrive through the two
     * observers instead.
     */
    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other id returns false, and a value of another type throws ClassCastException.
        if (variableId == VARIABLE_VIEW_MODEL) {
            setViewModel((CommonSettingViewModel) value);
            return true;
        }
        return false;
    }

    private void stopObserving() {
        if (viewModel != null) {
            remove(viewModel.adsRemoved, adsRemovedObserver);
            remove(viewModel.isLoading, loadingObserver);
        }
    }

    private static void remove(LiveData<Boolean> data, Observer<Boolean> observer) {
        data.removeObserver(observer);
    }

    private void setAdsRemoved(boolean removed) {
        firstSettingButton.setVisibility(removed ? View.GONE : View.VISIBLE);
    }

    /**
     * For example, loading true makes the progress bar VISIBLE and disables firstSettingButton,
     * while false hides the bar and enables the button again.
     */
    private void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        firstSettingButton.setEnabled(!loading);
    }
}
