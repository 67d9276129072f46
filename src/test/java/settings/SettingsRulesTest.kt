/*
 * Checks the settings rules on removing ads and the store link. Each test builds a
 * `CommonSettingViewModel` on a real `DatastoreRepository`, drives one call, and waits on the
 * returned job with `waitUntil`, which idles the main looper so the store's background work and
 * its posted results complete. The same removed-ads flag is checked in three places: the view
 * model, the stored preference and `AdsConfig`. `nothingBought` runs before each test and before
 * each loop pass, because the store keeps its state across tests.
 */
package settings

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.ads.AdsConfig
import app.main.DatastoreRepository
import app.settings.BillingStatus
import com.altanex.ui.base.settings.CommonSettingViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import launcher.AppLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.SettingsScreen.Companion.waitUntil

@RunWith(RobolectricTestRunner::class)
class SettingsRulesTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val repository = DatastoreRepository(context)
    private val preferences = repository.preferences

    @Before
    fun nothingBought() = SettingsScreen.nothingBought(repository)

    private fun adsRemovedStored() = runBlocking { preferences.isAdsRemoved() }

    @Test
    fun onlyPurchasedAndRestoredRemoveAdsAndPersistIt() {
        // Every billing status runs through a fresh view model. Only `PURCHASED` and `RESTORED`
        // should leave ads removed.
        for (status in BillingStatus.values()) {
            // Resets the state, so a status bought in an earlier pass can't make a later status
            // look bought.
            nothingBought()
            val vm = CommonSettingViewModel(context, repository)
            waitUntil { vm.viewModelScope.coroutineContext.job.children.none() } // its start-up load is done
            // Loading is forced on so the assertion can show that `onBillingStatus` clears it for
            // every status, including those that buy nothing.
            vm.isLoading.value = true
            val job = vm.onBillingStatus(status)
            waitUntil { job.isCompleted }
            val bought = status == BillingStatus.PURCHASED || status == BillingStatus.RESTORED
            assertEquals(status.name, false, vm.isLoading.value)
            assertEquals(status.name, bought, vm.adsRemoved.value)
            assertEquals(status.name, bought, adsRemovedStored())
            assertEquals(status.name, bought, AdsConfig.adsRemoved)
        }
    }

    @Test
    fun removeAdsIsSkippedOnceAdsAreRemoved() {
        // Ads are already stored as removed before the view model loads, so `removeAds` should
        // return without opening a billing connection and without leaving the spinner on.
        runBlocking { preferences.saveBoolean(preferences.removeAdsKey, true) }
        val vm = CommonSettingViewModel(context, repository)
        val job = vm.removeAds(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        waitUntil { job.isCompleted }
        assertNull(vm.billingManager.connector)
        assertEquals(false, vm.isLoading.value)
    }

    @Test
    fun storePageFallsBackToTheWebWithoutAStoreApp() {
        // With `checkActivities(true)`, Robolectric throws when no activity resolves an intent, so
        // `openApp` reports false while no store app or browser is installed.
        shadowOf(context).checkActivities(true)
        val web = AppLauncher.webUri("com.sampledev.dewpoint")
        assertFalse(AppLauncher.openApp(context, "com.sampledev.dewpoint"))

        // Registers a browser that accepts https VIEW intents. The web fallback can now resolve,
        // so `openApp` succeeds and the started intent carries the store's web page for the
        // package.
        val browser = ComponentName("web.browser", "web.browser.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(browser)
        shadowOf(context.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        assertTrue(AppLauncher.openApp(context, "com.sampledev.dewpoint"))
        assertEquals(web, shadowOf(context).nextStartedActivity.data)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.sampledev.dewpoint"), web)
    }
}
