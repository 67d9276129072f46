/*
 * Resolves seven layouts to their binding classes. The static map turns each layout resource id
 * into a case number. getDataBinder checks the root view's tag against the expected layout tag and
 * builds the matching binding, or throws. collectDependencies names six other mappers that resolve
 * layouts from their own modules. getDataBinderForViews maps no multi-root layouts, so it returns
 * null whenever it does not throw.
 */
package com.altanex.ui;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

import layoutbinding.BottomSheetSelectionBinding;
import com.altanex.ui.databinding.FragmentCommonSettingsBinding;
import layoutbinding.ItemAppBinding;
import layoutbinding.ItemEmptyBinding;
import layoutbinding.ItemMoreAppBinding;
import layoutbinding.ItemNetworkStateBinding;
import layoutbinding.ItemPagingSeparatorBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIdMap;

    // Layout resource ids mapped to the binding kinds handled below
    static {
        // Six is only the initial capacity; the array grows for the seventh entry.
        layoutIdMap = new SparseIntArray(6);
        // Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and 0
        // means the layout is not handled here.
        layoutIdMap.put(R.layout.bottom_sheet_selection, 1);
        layoutIdMap.put(R.layout.fragment_common_settings, 2);
        layoutIdMap.put(R.layout.item_empty, 3);
        layoutIdMap.put(R.layout.item_more_app, 4);
        layoutIdMap.put(R.layout.item_network_state, 5);
        layoutIdMap.put(R.layout.item_paging_separator, 6);
        layoutIdMap.put(R.layout.item_app, 7);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        ArrayList result = new ArrayList(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.altanex.ads.DataBinderMapperImpl());
        result.add(new com.altanex.billing.DataBinderMapperImpl());
        result.add(new com.altanex.datastore.DataBinderMapperImpl());
        result.add(new com.altanex.navigation.DataBinderMapperImpl());
        result.add(new com.altanex.utils.DataBinderMapperImpl());
        return result;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(View view, int layoutId) {
        // For example, R.layout.item_app gives 7, and an id from another module gives 0, which
        // falls through to return null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A mapped layout whose root has no tag is an error, not a miss.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // The tag must match exactly. A different string throws
                    // IllegalArgumentException that includes the tag received.
                    if (!"layout/bottom_sheet_selection_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for bottom_sheet_selection is invalid. Received: " + tag);
                    }
                    return new BottomSheetSelectionBinding(view);
                case 2:
                    if (!"layout/fragment_common_settings_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_common_settings is invalid. Received: " + tag);
                    }
                    return new FragmentCommonSettingsBinding(view);
                case 3:
                    if (!"layout/item_empty_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_empty is invalid. Received: " + tag);
                    }
                    return new ItemEmptyBinding(view);
                case 4:
                    if (!"layout/item_more_app_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_more_app is invalid. Received: " + tag);
                    }
                    return new ItemMoreAppBinding(view);
                case 5:
                    if (!"layout/item_network_state_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_network_state is invalid. Received: " + tag);
                    }
                    // Collects the layout's views into a four-slot array. Slot 0 is the root, 1
                    // the message text, 2 the progress bar and 3 the retry button.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 4, ItemNetworkStateBinding.sViewsWithIds);
                    // These casts throw ClassCastException if the inflated views have other types.
                    MaterialTextView messageText = (MaterialTextView) bindings[1];
                    ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                    ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) bindings[2];
                    MaterialButton retryButton = (MaterialButton) bindings[3];
                    ItemNetworkStateBinding binding = new ItemNetworkStateBinding(view, rootLayout);
                    // All flags are set while the binding is being built.
                    binding.dirtyFlags = -1L;
                    // Clears the lookup tag from the root once it has been checked.
                    binding.rootLayout.setTag(null);
                    // Attach the binding to its root view
                    view.setTag(R.id.dataBinding, binding);
                    // Set under the binding's lock before requestRebind, so the scheduled rebind
                    // finds one pending change and runs a full first bind.
                    synchronized (binding) {
                        binding.dirtyFlags = 1L;
                    }
                    binding.requestRebind();
                    return binding;
                case 6:
                    if (!"layout/item_paging_separator_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_paging_separator is invalid. Received: " + tag);
                    }
                    return new ItemPagingSeparatorBinding(view);
                case 7:
                    if (!"layout/item_app_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_app is invalid. Received: " + tag);
                    }
                    return new ItemAppBinding(view);
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinderForViews(View[] views, int layoutId) {
        // Returns null for an empty array, an unmapped id or a tagged first view. Only a mapped id
        // with an untagged first view throws.
        if (views.length == 0 || layoutIdMap.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
