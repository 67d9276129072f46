package com.trithuc.app

import android.os.Bundle
import android.util.TypedValue
import androidx.activity.viewModels
import app.main.AppBaseActivity
import com.altanex.feature.presentation.page.navigation.NavigationViewModel
import dagger.hilt.android.AndroidEntryPoint
import layout.MainBinding

/** The app's one activity: a toolbar over the navigation host that shows each screen. */
@AndroidEntryPoint(AppBaseActivity::class)
class MainActivity : Hilt_MainActivity<MainBinding, MainViewModel>() {
    @JvmField
    val layoutId = R.layout.main_activity

    @JvmField
    val viewModelLazy: Lazy<MainViewModel> = viewModels()

    val navigationViewModel: NavigationViewModel by viewModels()

    /** The action bar's height in pixels, from the theme. */
    @JvmField
    var actionbarHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        insetsEnabled = true
        val value = TypedValue()
        if (theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            actionbarHeight = TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
        }
        super.onCreate(savedInstanceState)
    }
}
