/*
 * Data-binding mapper for a module with no layouts of its own. The empty map makes both lookups
 * return null. collectDependencies lists the base adapters mapper and the utils mapper, so those
 * modules resolve their own layouts.
 */
package com.altanex.network;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIdMap = new SparseIntArray(0);
    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        // The capacity of 2 matches the two mappers added.
        ArrayList result = new ArrayList(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.altanex.utils.DataBinderMapperImpl());
        return result;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(View view, int layoutId) {
        // Unknown ids map to 0, and with an empty map every id is unknown, so this returns null.
        if (layoutIdMap.get(layoutId) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinderForViews(View[] views, int layoutId) {
        // Checking length first avoids reading views[0] from an empty array.
        if (views.length == 0 || layoutIdMap.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
