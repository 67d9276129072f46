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

import livedata.LiveEvent;

@HiltViewModel
public final class NavigationViewModel extends BaseViewModel {

    public NavController navController;
    public final MutableLiveData<WidgetVisibility> widgetVisibility = new MutableLiveData<>();

    @Inject
    public NavigationViewModel(SavedStateHandle savedStateHandle, DatastoreRepository datastoreRepository, Navigator navigator, BannerAdManager adsManager) {
        LiveEvent loading = new LiveEvent();
        LiveEvent requestScreenNavigation = new LiveEvent();
        LiveEvent requestForegroundAdsNavigation = new LiveEvent();
        LiveEvent isForegroundAdsDown = new LiveEvent();
        new MutableLiveData();
        NavigationEventHandler block = new NavigationEventHandler(this, null);
        // Navigator events are mapped through NavigationEventHandler, which is given this view
        // model.
        Flow navigationFlow = FlowKt.onEach(navigator.getNavigationEvents(), block);

        // Collection starts in the constructor, so events are handled from creation on; loading is
        // set only after the launch call returns.
        FlowKt.launchIn(navigationFlow, ViewModelKt.getViewModelScope(this));
        loading.setValue(Boolean.TRUE);
    }
}
