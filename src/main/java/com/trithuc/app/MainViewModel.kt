package com.trithuc.app

import app.main.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The activity's own view model; its loadingState drives the activity-wide progress dialog. */
@HiltViewModel
class MainViewModel @Inject constructor() : BaseViewModel()
