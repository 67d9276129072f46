/*
 * Loads one adaptive banner sized to a container's width and places it into a FrameLayout. showAds
 * calls loadAdSuspend, which returns the cached AdView or starts loadAd when no load is pending,
 * then suspends on the shared loadJob deferred. The bannerAd and loadJob fields gate loading:
 * while either is set, loadAd returns at once. destroyAd clears both, so a later call loads again.
 */
package app.ads

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import app.settings.AdsSettings
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CompletableDeferred

class BannerAdManager(val application: Application, val settings: AdsSettings) {

    val tag = BannerAdManager::class.java.simpleName
    var bannerAd: AdView? = null
    /**
     * Pending result of the current load. loadAd creates it and loadAdSuspend awaits it. Only
     * destroyAd sets it back to null.
     */
    var loadJob: CompletableDeferred<AdView?>? = null
    val maxAttempts = 2
    var retryCount = 0

    init {
        // Component callbacks that hold this manager are registered on the application only when
        // ads are enabled.
        if (!AdsConfig.adsDisabled) {
            val componentCallbacks = AdsComponentCallbacks(this)
            application.registerComponentCallbacks(componentCallbacks)
        }
    }

    fun destroyAd() {
        Log.d(tag, "destroyAd: Entry")
        bannerAd?.destroy()
        bannerAd = null
        // Cancelling makes a coroutine awaiting this deferred in loadAdSuspend throw, and its
        // catch turns that into a null result.
        loadJob?.cancel()
        loadJob = null
        retryCount = 0
    }

    fun loadAd(viewGroup: View?) {
        Log.d(tag, "loadAd: Start")
        // A cached ad or a pending load blocks a second request, so repeated calls create only one
        // AdView.
        if (bannerAd != null || loadJob != null) return
        loadJob = CompletableDeferred()
        Log.d(tag, "loadAd: Enter")
        val adView = AdView(application).apply {
            adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        }
        // A null container falls back to the fixed AdSize.BANNER. Otherwise the width in pixels is
        // converted to dp: for example, 1080 px at density 2.75 gives 392.7, truncated to 392.
        adView.adSize = viewGroup?.let { view ->
            val adSize: AdSize = adView.context.let { context ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val currentWindowMetrics =
                        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics
                    val bounds = currentWindowMetrics.bounds
                    var width = view.width.toFloat()
                    // Fall back to the window width while the container is not laid out yet
                    if (width == 0.0f) {
                        width = bounds.width().toFloat()
                    }
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        context,
                        (width / context.resources.displayMetrics.density).toInt()
                    )
                } else {
                    // Before API 30 the width comes from the default display's metrics. As in the
                    // branch above, a container that is not laid out yet uses the full display
                    // width.
                    val display =
                        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                    val displayMetrics = DisplayMetrics()
                    display.getMetrics(displayMetrics)
                    val width = view.width.toFloat()
                    val devWidth = if (width == 0.0f) {
                        displayMetrics.widthPixels.toFloat()
                    } else {
                        width
                    }
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        context,
                        (devWidth / displayMetrics.density).toInt()
                    )
                }
            }
            adSize
        } ?: AdSize.BANNER
        // The listener receives this manager, the view and the container, so load callbacks can
        // reach the manager's state.
        adView.adListener = AdsListener(this, adView, viewGroup)
        adView.loadAd(AdRequest.Builder().build())
    }

    suspend fun showAds(parentLayout: FrameLayout, onAdShown: () -> Unit) {
        Log.d(tag, "showAds: Entry")
        bannerAd = loadAdSuspend(parentLayout)
        bannerAd?.let {
            // A view can have only one parent, and addView throws if the ad is still attached
            // elsewhere, so it is detached first.
            val viewGroup = it.parent as? ViewGroup
            viewGroup?.removeView(it)
        }
        Log.d(tag, "showAds: Enter")
        bannerAd?.let {
            it.visibility = View.VISIBLE
            parentLayout.addView(it)
            parentLayout.visibility = View.VISIBLE
            // The callback runs only when an ad was actually obtained.
            onAdShown()
        }
    }

    suspend fun loadAdSuspend(parentLayout: FrameLayout): AdView? {
        if (AdsConfig.adsDisabled) return null
        bannerAd?.let {
            return it
        }
        // A new load starts only when none is pending. Otherwise concurrent callers await the same
        // deferred.
        if (loadJob == null) {
            retryCount = 0
            loadAd(parentLayout)
        }
        return try {
            // The result is cached, so later calls return it without awaiting again.
            loadJob?.await()?.also {
                bannerAd = it
            }
        } catch (e: Exception) {
            Log.e("AdsManager", "Ad loading failed: ${e.message}")
            null
        }
    }
}
