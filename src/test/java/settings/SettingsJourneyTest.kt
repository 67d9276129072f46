/*
 * Walks one settings journey through the SettingsScreen helper: it stores a state with nothing
 * bought, opens settings from the tracker, and checks that the app list has 10 rows. It also
 * checks that the remove-ads button ends with billing unavailable and ads not removed, that an app
 * row opens its store page, that recreation keeps the list at 10 rows, and that back returns to
 * the tracker. waitUntil and idle come from the helper's companion.
 */
package settings

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.BillingStatus
import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerFragment
import com.altanex.feature.presentation.page.settings.SettingsFragment
import com.altanex.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.SettingsScreen.Companion.idle
import settings.SettingsScreen.Companion.waitUntil

@RunWith(RobolectricTestRunner::class)
class SettingsJourneyTest {
    @Test
    fun trackerIconOpensSettingsWhereRemoveAdsStaysUnpaidAndAppRowsOpenTheirStorePage() {
        // Fully qualified names are needed here because the local val app on the next line hides
        // the package app from then on; nothingBought runs before the screen opens, so that is the
        // state settings shows.
        SettingsScreen.nothingBought(app.main.DatastoreRepository(androidx.test.core.app.ApplicationProvider.getApplicationContext()))
        val app = SettingsScreen().openSettings()
        assertTrue(app.screen() is SettingsFragment)
        val vm = app.content().getSettingViewModel()
        val list = app.activity.findViewById<RecyclerView>(R.id.appsList)
        assertEquals(10, list.adapter!!.itemCount)

        val statuses = mutableListOf<BillingStatus>()
        // observeForever records every status from this point on, so the list holds the whole
        // sequence that the click causes.
        vm.billingManager.observeForever { statuses += it }
        app.activity.findViewById<TextView>(R.id.firstSettingButton).performClick()
        waitUntil { BillingStatus.UNAVAILABLE in statuses }
        // Billing must connect and then report unavailable, and nothing else; the purchase then
        // stays unpaid and loading stops.
        assertEquals(listOf(BillingStatus.CONNECTED, BillingStatus.UNAVAILABLE), statuses)
        assertEquals(false, vm.adsRemoved.value)
        assertEquals(false, vm.isLoading.value)

        // The second laid-out row must open that app's page in the store.
        list.getChildAt(1).performClick()
        val opened = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("market://details?id=com.sampledev.airquality"), opened.data)

        // Turning the device recreates the screen with its settings shown once.
        app.controller.recreate()
        idle(1)
        // The count is read from the recreated fragment's own view, so rows added twice on
        // recreation would show here as more than 10.
        assertEquals(10, app.content().requireView().findViewById<RecyclerView>(R.id.appsList).adapter!!.itemCount)
        app.activity.onBackPressedDispatcher.onBackPressed()
        idle(1)
        assertTrue(app.screen() is DeviceTrackerFragment)
    }
}
