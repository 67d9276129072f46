package app.ads

import android.content.ComponentCallbacks
import android.content.res.Configuration

/** A banner is sized for the screen it was loaded on, so a configuration change drops it. */
class AdsComponentCallbacks(private val manager: BannerAdManager) : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {
        manager.destroyAd()
    }

    override fun onLowMemory() = Unit
}
