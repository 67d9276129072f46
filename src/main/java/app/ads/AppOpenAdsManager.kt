/*
 * Keeps currentActivity as the latest started or resumed activity. Each time the observed
 * lifecycle starts, it loads a new app-open ad and shows it on that activity as soon as the load
 * succeeds. A load failure is only logged. A start is skipped when ads are disabled or the splash
 * is showing. It is also skipped once after isExternalNavigation was set.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import core.SplashState

/**
 * Follows the foreground activity and, when the app comes back to the foreground, loads and shows an
 * app-open ad over it: never with ads disabled, over the splash, or after the app itself sent the
 * user elsewhere.
 */
class AppOpenAdsManager(val application: Application) :
    Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    var currentActivity: Activity? = null

    override fun onStart(owner: LifecycleOwner) {
        // Clearing the flag here means it suppresses only the first start after it was set.
        if (AdsConfig.isExternalNavigation) {
            AdsConfig.isExternalNavigation = false
            return
        }
        if (AdsConfig.adsDisabled || SplashState.isShowing) return
        // Nothing is loaded when no activity has started yet or the last one was destroyed.
        currentActivity?.let { showAdIfAvailable(it) }
    }

    fun showAdIfAvailable(activity: Activity) {
        val request = AdRequest.Builder().build()
        AppOpenAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request, object : AppOpenAd.AppOpenAdLoadCallback() {
            // The ad is shown on the activity captured when the request was made, not on whatever
            // currentActivity is when the load finishes.
            override fun onAdLoaded(ad: AppOpenAd) = ad.show(activity)

            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.d("AppOpenAdsManager", "app-open ad failed: ${error.message}")
            }
        })
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Comparing identity keeps a newer activity when an older one is destroyed after it
        // started.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
