/*
 * Application class whose Hilt base injects datastoreRepository during super.onCreate. After that,
 * onCreate starts the app's start-up work on a main-thread coroutine scope.
 */
package com.trithuc.app

import android.app.Application
import app.main.DatastoreRepository
import app.startup.AppStartupLambda
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class App : Hilt_App() {
    @Inject
    lateinit var datastoreRepository: DatastoreRepository

    /** Work started with the app that outlives any one screen. */
    val appScope = MainScope()

    override fun onCreate() {
        super.onCreate()
        // Launched only after super.onCreate, so the injected fields are already set when the
        // start-up block runs.
        appScope.launch(block = AppStartupLambda(this))
    }
}
