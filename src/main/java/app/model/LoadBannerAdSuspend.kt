package app.model

import app.ads.UnitProvider
import ui.binding.DeviceTrackerBindingBase
import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerFragment

/**
 * Shows the banner ad of [fragment] in its banner ad view.
 */
suspend fun loadBannerAdSuspend(fragment: DeviceTrackerFragment) {
    // binding!! throws if the fragment's binding is null when this coroutine runs.
    fragment.adsManager.showAds(
        (fragment.binding!! as DeviceTrackerBindingBase).container,
        UnitProvider,
    )
}
