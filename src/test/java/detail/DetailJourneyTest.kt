/*
 * Follows a user to the device detail screen under Robolectric, with permissions granted and
 * Bluetooth on: the launcher intent, the splash, the tracker, and a tap on the row of one fake BLE
 * device. advertise feeds scan results straight into every callback the shadow scanner holds, so
 * the tracker and, once it is open, the detail screen receive the same advertisements. waitFor
 * alternates real sleeps with looper time so that work on other threads, such as database reads,
 * can finish, and texts and findAll see only visible views. The tests check the signal display and
 * vibration after five samples, the return to the tracker when Bluetooth turns off, and saving and
 * removing the device as a favourite.
 */
package detail

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.altanex.feature.R
import com.altanex.feature.presentation.page.devicedetail.DeviceDetailFragment
import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerFragment
import com.trithuc.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The detail screen as a user reaches it: launcher, splash, tracker, a found device's row tapped. */
@RunWith(RobolectricTestRunner::class)
class DetailJourneyTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Its shadow is used to switch Bluetooth on and to reach the LE scanner whose callbacks
     * advertise drives.
     */
    private val adapter: BluetoothAdapter = app.getSystemService(BluetoothManager::class.java).adapter
    private lateinit var activity: MainActivity

    @Before
    fun openTrackerWithOneDevice() {
        // Both the Bluetooth scan and connect permissions and the location permissions are
        // granted, so the permission checks pass before the scan starts.
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        shadowOf(adapter).setEnabled(true)
        // When the package manager resolves no launch intent, an explicit MAIN/LAUNCHER intent for
        // the package is used instead.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // The tracker starts its BLE scan shortly after it shows.
        waitFor { screen() is DeviceTrackerFragment && shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isNotEmpty() }
        // One sample makes the device's row appear in the tracker's list.
        advertise(-50)
    }

    @Test
    fun signalShowsAfterFiveSamplesAndALostConnectionGoesBack() {
        val detail = tapRow()
        // The tracker's samples of the device start the window.
        repeat(4 - detail.navArgs.deviceObject.rssi.size) { advertise(-50) }
        assertTrue("-" in texts() && "RSSI: - dBm" in texts())

        // The fifth sample reaches the five-sample minimum, and at -50 dBm it gives the top
        // quality, 100 % progress, the strong colour and a 200 ms vibration.
        advertise(-50)
        assertTrue(texts().containsAll(listOf("Excellent", "RSSI: -50 dBm", "Approx distance: < 1 m")))
        val progress = detail.detailBinding.progressView
        assertEquals(100f, progress.progress)
        assertEquals("100", progress.percentText)
        assertEquals(app.getColor(R.color.signal_strong), detail.detailBinding.valueText.currentTextColor)
        assertEquals(200L, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)

        // Bluetooth turning off must send the detail screen back to the tracker.
        app.sendBroadcast(
            Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
        )
        waitFor { screen() is DeviceTrackerFragment }
    }

    @Test
    fun detailSavesTheDeviceAndTheFavouriteToggleRemovesItFromMyDevices() {
        tapRow()
        // Opening the detail saves the device, shown as a filled favourite icon, and the tracker
        // then lists a "My devices" section.
        waitFor { favouriteIcon() == R.drawable.ic_favorite }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { "My devices" in texts() }

        tapRow()
        waitFor { favouriteIcon() == R.drawable.ic_favorite }
        // The toggle removes the saved device; the toast quotes the name that advertise gives the
        // device.
        toolbar().menu.performIdentifierAction(R.id.menu_favorite, 0)
        assertEquals("Tag One removed from My devices", ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.ic_favorite_border, favouriteIcon())

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { screen() is DeviceTrackerFragment }
        // After the removal, the tracker's "My devices" section must disappear.
        waitFor { "My devices" !in texts() }
    }

    /** A BLE advertisement of the device "Tag One", as the scan reports it. */
    private fun advertise(rssi: Int) {
        // The same address always yields the same remote device, and its name is set before every
        // result.
        val device = adapter.getRemoteDevice(ADDRESS).also { shadowOf(it).setName("Tag One") }
        // Each callback gets callback type 1 and a result with a null scan record and a timestamp
        // of 0.
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, ScanResult(device, null, rssi, 0)) }
        // 100 ms of looper time lets the UI updates posted by the scan run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun tapRow(): DeviceDetailFragment {
        // The first visible RecyclerView is the tracker's list; first throws
        // NoSuchElementException when no laid-out row shows "Tag One".
        val list = findAll(activity.window.decorView).filterIsInstance<RecyclerView>().first()
        (0 until list.childCount).map(list::getChildAt).first { "Tag One" in texts(it) }.performClick()
        waitFor { screen() is DeviceDetailFragment }
        return screen() as DeviceDetailFragment
    }

    /** Lets the main loop and the database threads run until [done], for at most about 10 s. */
    private fun waitFor(done: () -> Boolean) {
        // 100 rounds of a 20 ms real sleep and 100 ms of looper time: about 2 s of real time and
        // 10 s on the looper.
        repeat(100) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // The final check names the current screen and its visible texts, so a timeout shows where
        // the journey stopped.
        assertTrue("waited in vain; screen: ${screen()}, text: ${texts()}", done())
    }

    /**
     * The primary navigation fragment of the NavHostFragment's child manager is the current
     * destination; this is null when there is no host.
     */
    private fun screen() = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
        .firstOrNull()?.childFragmentManager?.primaryNavigationFragment

    private fun toolbar(): Toolbar = activity.findViewById(com.trithuc.app.R.id.toolbar)

    /**
     * createdFromResId gives the resource the icon was loaded from, so the result can be compared
     * with R.drawable ids; it is null when the item or its icon is missing.
     */
    private fun favouriteIcon() = toolbar().menu.findItem(R.id.menu_favorite)?.icon?.let { shadowOf(it).createdFromResId }

    private fun texts(root: View = activity.window.decorView) =
        findAll(root).filterIsInstance<TextView>().map { it.text.toString() }

    /** The visible views under [view]. */
    private fun findAll(view: View): List<View> = when {
        // A view that is not VISIBLE drops its whole subtree, so hidden children never show up in
        // texts.
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { findAll(view.getChildAt(it)) }
        else -> listOf(view)
    }

    private companion object {
        /**
         * One fixed address, so every advertisement comes from the same remote device and fills
         * the same row.
         */
        const val ADDRESS = "AA:BB:CC:DD:EE:01"
    }
}
