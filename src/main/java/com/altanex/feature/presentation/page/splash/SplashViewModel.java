/*
 * Hilt view model that starts the splash work as soon as it is created.
 */
package com.altanex.feature.presentation.page.splash;

import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.main.Navigator;

import app.main.DatastoreRepository;

import app.main.BaseViewModel;

import splash.SplashLaunchTask;

@HiltViewModel
public final class SplashViewModel extends BaseViewModel {

    public final Navigator navigator;

    @Inject
    public SplashViewModel(Navigator navigator, DatastoreRepository datastoreRepository) {
        this.navigator = navigator;
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        // Runs SplashLaunchTask in viewModelScope on the main dispatcher. Adding errorHandler to
        // the context routes exceptions from the task to it. DEFAULT start schedules the task
        // immediately.
        BuildersKt.launch(scope, Dispatchers.getMain().plus(errorHandler), CoroutineStart.DEFAULT, new SplashLaunchTask(this));
    }
}
