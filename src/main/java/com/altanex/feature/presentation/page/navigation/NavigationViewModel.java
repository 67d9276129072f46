package com.altanex.feature.presentation.page.navigation;

import app.ads.BannerAdManager;

import androidx.lifecycle.F_2;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.b0_2;

import flow.CollectTask;
import flow.MappedFlow;

import app.main.BaseViewModel;

import app.main.Navigator;

import app.settings.ScopeExtensions;

import app.main.DatastoreRepository;

import nav.NavigationController;

import navevents.NavigationEventHandler;

import events.LiveEvent;

public final class NavigationViewModel extends BaseViewModel {

    public NavigationController navigationController;

    public NavigationViewModel(SavedStateHandle savedStateHandle, DatastoreRepository datastoreRepository, Navigator navigator, BannerAdManager adsManager) {
        LiveEvent loading = new LiveEvent();
        LiveEvent requestScreenNavigation = new LiveEvent();
        LiveEvent requestForegroundAdsNavigation = new LiveEvent();
        LiveEvent isForegroundAdsDown = new LiveEvent();
        new F_2();
        NavigationEventHandler block = new NavigationEventHandler(this, null);
        // Navigator events are mapped through NavigationEventHandler, which is given this view
        // model.
        MappedFlow navigationFlow = new MappedFlow(navigator.navigationEvents, block, 1);

        // Collection starts in the constructor, so events are handled from creation on; loading is
        // set only after the launch call returns.
        ScopeExtensions.launch(b0_2.k(this), null, new CollectTask(navigationFlow, null), 3);
        loading.setValue(Boolean.TRUE);
    }
}
