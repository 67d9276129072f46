package app.startup

import app.ads.AdsConfig
import com.google.android.gms.ads.MobileAds
import com.trithuc.app.App

class AppStartupLambda(val app: App) : suspend (Any?) -> Unit {
    override suspend operator fun invoke(scope: Any?) {
        // Ads are only initialized when the stored flag is not set
        if (!app.datastoreRepository.preferences.isAdFree()) {
            MobileAds.initialize(app.applicationContext)
        } else {
            // On this path MobileAds is never initialized, and only the in-memory flag changes.
            AdsConfig.adFree = true
        }
    }
}
