/*
 * Hilt view model that handles navigation events for as long as it lives. Each event from the
 * navigator's flow goes to a NavigationEventHandler built around this view model. Collection runs
 * in viewModelScope, so it stops when the view model is cleared. The constructor assigns neither
 * navController nor widgetVisibility.
 */
package com.altanex.feature.presentation.page.navigation;

import app.ads.BannerAdManager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.main.BaseViewModel;

import app.main.Navigator;


import app.main.DatastoreRepository;

import org.trithuc.mobileapp.android.data.viewmodel.WidgetVisibility;

import navevents.NavigationEventHandler;

@HiltViewModel
public final class NavigationViewModel extends BaseViewModel {

    public NavController navController;
    public final MutableLiveData<WidgetVisibility> widgetVisibility = new MutableLiveData<>();

    @Inject
    public NavigationViewModel(SavedStateHandle savedStateHandle, DatastoreRepository datastoreRepository, Navigator navigator, BannerAdManager adsManager) {
        // The handler receives this view model so it can reach its public fields.
        NavigationEventHandler block = new NavigationEventHandler(this);
        // onEach only wraps the flow; no events are delivered until the flow is launched below.
        Flow navigationFlow = FlowKt.onEach(navigator.getNavigationEvents(), block);

        // Collection starts in the constructor, so events are handled from creation on.
        FlowKt.launchIn(navigationFlow, ViewModelKt.getViewModelScope(this));
    }
}
