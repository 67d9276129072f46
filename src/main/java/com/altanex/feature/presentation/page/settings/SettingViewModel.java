package com.altanex.feature.presentation.page.settings;

import app.main.Navigator;

import app.main.BaseViewModel;

/**
 * Only holds the navigator; no other state or behaviour.
 */
public final class SettingViewModel extends BaseViewModel {

    public final Navigator navigator;

    public SettingViewModel(Navigator navigator) {
        this.navigator = navigator;
    }
}
