package com.altanex.feature.presentation.page.settings;

import app.main.Navigator;

import app.main.BaseViewModel;

import androidx.lifecycle.MutableLiveData;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

/**
 * Holds the navigator and the screen's dark-mode state.
 */
@HiltViewModel
public final class SettingViewModel extends BaseViewModel {

    public final Navigator navigator;

    /** Whether the settings screen shows in dark mode: the configuration's, then each theme choice. */
    public final MutableLiveData<Boolean> isDarkMode = new MutableLiveData<>();

    @Inject
    public SettingViewModel(Navigator navigator) {
        this.navigator = navigator;
    }
}
