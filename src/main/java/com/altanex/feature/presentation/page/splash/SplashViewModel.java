package com.altanex.feature.presentation.page.splash;

import coroutines.DispatcherRegistry;

import androidx.lifecycle.b0_2;

import app.main.Navigator;

import app.main.DatastoreRepository;

import dispatch.MainDispatcherProvider;

import scheduling.SchedulerDispatcher;

import app.main.BaseViewModel;

import app.settings.ScopeExtensions;

import scope.ClosableScope;

import splash.SplashLaunchTask;

public final class SplashViewModel extends BaseViewModel {

    public final Navigator navigator;

    public SplashViewModel(Navigator navigator, DatastoreRepository datastoreRepository) {
        this.navigator = navigator;
        ClosableScope scope = b0_2.k(this);
        SchedulerDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
        // The splash task starts on the main dispatcher as soon as the view model is built, and it
        // receives this view model.
        ScopeExtensions.launch(scope, MainDispatcherProvider.mainDispatcher, new SplashLaunchTask(this, null), 2);
    }
}
