/*
 * Maps this module's layout ids to their binding classes. Each layout's root view must carry the
 * tag "layout/<name>_0". Any other layout gets null here, which leaves it to the mappers listed by
 * collectDependencies.
 */
package com.trithuc.app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import layout.MainBinding;
import ui.binding.DeviceDetailBindingImpl;
import ui.binding.DeviceTrackerBindingImpl;
import ui.binding.FragmentSplashBindingImpl;
import ui.binding.ItemCardBindingImpl;
import ui.binding.FragmentSettingsBindingImpl;

/** The app module's data binding mapper: the binding class of each of its bound layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        if (layoutId == R.layout.main_activity) {
            // The tag is checked before the binding is built, because the binding constructors
            // clear the root's tag.
            checkTag(view, "main_activity");
            return new MainBinding(view);
        }
        if (layoutId == R.layout.fragment_splash) {
            checkTag(view, "fragment_splash");
            return new FragmentSplashBindingImpl(view);
        }
        if (layoutId == R.layout.fragment_device_list) {
            checkTag(view, "fragment_device_list");
            return new DeviceTrackerBindingImpl(view);
        }
        if (layoutId == R.layout.item_device_card) {
            checkTag(view, "item_device_card");
            return new ItemCardBindingImpl(view);
        }
        if (layoutId == R.layout.fragment_device_detail) {
            checkTag(view, "fragment_device_detail");
            return new DeviceDetailBindingImpl(view);
        }
        if (layoutId == R.layout.fragment_settings) {
            checkTag(view, "fragment_settings");
            return new FragmentSettingsBindingImpl(view);
        }
        // Unknown layout id: returns null instead of throwing, so the dependency mappers can
        // answer.
        return null;
    }

    /**
     * For example, main_activity expects the tag "layout/main_activity_0". A view with no tag
     * throws RuntimeException, and any other tag throws IllegalArgumentException naming the tag
     * received.
     */
    private static void checkTag(View view, String layoutName) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!("layout/" + layoutName + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + tag);
        }
    }

    @Override
    public ViewDataBinding getDataBinderForViews(View[] views, int layoutId) {
        // No layout of this module is bound from several root views, so this always returns null.
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Builds a new list on each call: the base adapters mapper, then the ui, navigation and
        // network module mappers.
        List<DataBinderMapper> result = new ArrayList<>();
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.altanex.ui.DataBinderMapperImpl());
        result.add(new com.altanex.navigation.DataBinderMapperImpl());
        result.add(new com.altanex.network.DataBinderMapperImpl());
        return result;
    }
}
