/*
 * Coroutine body that asks the fragment's ads manager to show ads inside the detail binding's
 * container, passing UnitProvider, and can be launched as a block.
 */
package devicedetail

import app.ads.UnitProvider
import com.altanex.feature.presentation.page.devicedetail.DeviceDetailFragment
import kotlinx.coroutines.CoroutineScope

class BannerAdCoroutine(
    private val fragment: DeviceDetailFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val adsManager = fragment.adsManager

        adsManager.showAds(
            fragment.detailBinding.container,
            UnitProvider
        )
    }
}
