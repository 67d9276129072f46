/*
 * Splash screen that marks itself visible in the shared SplashState flag from onStart to onStop.
 * On creation it asks the rate view model for an eligible rating layout and shows it as a dialog
 * when one arrives.
 */
package com.altanex.feature.presentation.page.splash

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import app.ads.AdsConfig
import app.main.BaseFragment
import com.altanex.feature.R
import com.altanex.ui.helper.rate.RateViewModel
import core.LaunchManager
import core.SplashState
import core.StartupManager
import dagger.hilt.android.AndroidEntryPoint
import androidx.databinding.ViewDataBinding
import app.main.BaseViewModel
import ui.binding.FragmentSplashBinding
import javax.inject.Inject
import launcher.AppLauncher

@AndroidEntryPoint(BaseFragment::class)
class SplashFragment : Hilt_SplashFragment(FragmentSplashBinding::inflate) {
    @Inject lateinit var startupManager: StartupManager
    @Inject lateinit var launchManager: LaunchManager

    private val splashViewModel: SplashViewModel by viewModels()
    private val rateViewModel: RateViewModel by viewModels()

    override fun createViewModel() = splashViewModel

    override fun onStart() {
        super.onStart()
        // Reset in onStop, so the flag is true only while the splash is started.
        SplashState.isShowing = true
    }

    override fun onStop() {
        super.onStop()
        SplashState.isShowing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rateViewModel.getEligibleRate(R.layout.feature_rate_layout)
        // Observed with the fragment as owner, since no view exists yet in onCreate. A null layout
        // means no prompt.
        rateViewModel.eligibleRate.observe(this) { layoutId -> layoutId?.let { showRatePrompt(it) } }
    }

    /** The rating prompt, a dialog over the activity so it stays when the splash moves on. */
    private fun showRatePrompt(layoutId: Int) {
        val activity = requireActivity()
        AlertDialog.Builder(activity).setView(layoutId)
            .setPositiveButton(R.string.rate_now) { _, _ ->
                AdsConfig.isExternalNavigation = true
                // The flag is set before this app's own package is opened, so it is already true
                // when the app is left.
                AppLauncher.openApp(activity, activity.packageName)
            }
            .setNegativeButton(R.string.rate_later, null)
            .show()
    }

    override fun bindViewModel(binding: ViewDataBinding, viewModel: BaseViewModel) {
    }
}
