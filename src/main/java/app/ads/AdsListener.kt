/*
 * Receives the banner's load callbacks on behalf of BannerAdManager. A successful load completes
 * the manager's pending loadJob with the AdView. A failure is logged, and the banner sends a fresh
 * request while retryCount is below maxAttempts. Otherwise loadJob is completed with null and
 * cleared, so its waiter ends without a banner.
 */
package app.ads

import android.util.Log
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/** Completes the manager's pending load with the banner, retrying a failed load up to maxAttempts. */
class AdsListener(
    private val manager: BannerAdManager,
    private val adView: AdView,
    private val container: View?
) : AdListener() {

    override fun onAdLoaded() {
        manager.loadJob?.complete(adView)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.d(manager.tag, "onAdFailedToLoad: ${error.message}")
        if (manager.retryCount < manager.maxAttempts) {
            manager.retryCount++
            adView.loadAd(AdRequest.Builder().build())
        } else {
            manager.loadJob?.complete(null)
            manager.loadJob = null
        }
    }
}
