/*
 * Tests DeviceDetailViewModel's rules directly, without the UI: each test instance gets its own
 * in-memory Room database behind a DeviceRepository, and scan results reach the view model through
 * a DeviceScanCallback in detail mode. Each case calls startScan with a new device before its
 * samples; scan delivers the results and then drains the main looper, so the LiveData values are
 * set before the assertions read them. The tests cover the quality, label and colour thresholds
 * and the vibration, the distance in metres or feet, the five-sample minimum and the twenty-sample
 * window, and saving along with the toggle coroutine.
 */
package detail

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.os.Looper
import android.os.Vibrator
import androidx.room.Room
import app.device.DeviceRepository
import app.device.exists
import app.main.DatastoreRepository
import bluetooth.DeviceManager
import com.altanex.feature.R
import com.altanex.feature.data.database.db.AppDatabase
import com.altanex.feature.domain.entity.DeviceObject
import com.altanex.feature.presentation.page.devicedetail.DeviceDetailViewModel
import devicedetail.DeviceScanCallback
import devicedetail.ToggleSavedDeviceCoroutine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.PreferenceFactory
import java.util.Date
import java.util.UUID

/** The rules of the detail screen's view model: signal from RSSI samples, and saving. */
@RunWith(RobolectricTestRunner::class)
class DetailRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new instance for each test, so each test starts with a new, empty in-memory
     * database.
     */
    private val repository =
        DeviceRepository(Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build().deviceDao())
    private val viewModel = DeviceDetailViewModel(
        app, DatastoreRepository(app), PreferenceFactory(app), DeviceManager(app), repository
    )
    private val scanCallback = DeviceScanCallback(viewModel, DeviceScanCallback.MODE_DETAIL)

    /**
     * The UUID is name-based on the address bytes, so every call gives the same UUID; samples are
     * the RSSI values the device already carries.
     */
    private fun device(samples: List<Double> = emptyList()) = DeviceObject(
        "Tag", UUID.nameUUIDFromBytes(ADDRESS.toByteArray()), ADDRESS, 10, "Phone", Date(), samples
    )

    /** Scan results of [address], one for each RSSI value. */
    private fun scan(vararg rssi: Int, address: String = ADDRESS) {
        // Results for another address come from a different remote device; the signal tests use
        // this to show that such results count for nothing.
        val device = app.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice(address)
        rssi.forEach { scanCallback.onScanResult(1, ScanResult(device, null, it, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The order is quality, label, colour, RSSI text, distance text; take(3) and take(4) below
     * depend on it.
     */
    private fun shown() = listOf(
        viewModel.signalQualityLive.value, viewModel.signalLabelLive.value, viewModel.signalColorLive.value,
        viewModel.rssiTextLive.value, viewModel.distanceTextLive.value,
    )

    @Test
    fun qualityLabelAndColourFollowTheAverageAndOnlyExcellentVibrates() {
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        // Five equal samples make the average equal the RSSI value itself, so each row tests one
        // threshold: -85 is still Poor and -84 is Fair, -64 and -55 are both Very Good, and -54 is
        // the first Excellent.
        listOf(
            -85 to listOf(0.2f, "Poor", R.color.alert_red),
            -84 to listOf(0.4f, "Fair", R.color.color_active),
            -74 to listOf(0.6f, "Good", R.color.color_active),
            -64 to listOf(0.8f, "Very Good", R.color.signal_strong),
            -55 to listOf(0.8f, "Very Good", R.color.signal_strong),
            -54 to listOf(1.0f, "Excellent", R.color.signal_strong),
        ).forEach { (rssi, expected) ->
            viewModel.startScan(device())
            scan(rssi, rssi, rssi, rssi, rssi)
            assertEquals("at $rssi dBm", expected, shown().take(3))
            // Only the Excellent case may leave the vibrator running.
            assertEquals(rssi == -54, vibrator.isVibrating)
        }
        // The average is truncated toward zero: -67.6 reads -67.
        viewModel.startScan(device())
        // The sum is -338, and -338 / 5 = -67.6.
        scan(-67, -68, -68, -68, -67)
        assertEquals("RSSI: -67 dBm", viewModel.rssiTextLive.value)
    }

    @Test
    fun distanceIsShownInMetresOrInFeetWhenUnitTypeIsNotZero() {
        val expected = mapOf(
            0 to listOf("< 1 m", "< 3.3 ft"),
            -58 to listOf("< 1 m", "< 3.3 ft"),
            -61 to listOf("1 m", "4 ft"),
            -70 to listOf("3 m", "11 ft"),
            -90 to listOf("23 m", "76 ft"),
        )
        // unitType also indexes labels, so 0 picks the metre text and 1 the foot text.
        listOf(0, 1).forEach { unitType ->
            app.getSharedPreferences("app_settings", 0).edit().putInt("unitType", unitType).commit()
            expected.forEach { (rssi, labels) ->
                viewModel.startScan(device())
                scan(rssi, rssi, rssi, rssi, rssi)
                assertEquals("Approx distance: ${labels[unitType]}", viewModel.distanceTextLive.value)
            }
        }
    }

    @Test
    fun signalNeedsFiveSamplesOfTheShownDeviceAndAveragesTheLastTwenty() {
        // Four stored samples: one more of this device makes five; another device's count for nothing.
        viewModel.startScan(device(List(4) { -40.0 }))
        // Two results from another device leave the view model in its empty state: 0 quality, "-",
        // no colour and "-" in both texts.
        scan(-90, -90, address = "11:22:33:44:55:66")
        assertEquals(listOf(0f, "-", null, "RSSI: - dBm", "Approx distance: -"), shown())
        // Four stored samples plus this one make five, all -40, so the average is -40.
        scan(-40)
        assertEquals("RSSI: -40 dBm", viewModel.rssiTextLive.value)

        // 20 samples of -40, then 19 of -90: the window holds one -40 and 19 -90, average -87.5.
        scan(*IntArray(15) { -40 })
        scan(*IntArray(19) { -90 })
        // The sum is -40 + 19 × -90 = -1750, so the average is -1750 / 20 = -87.5, shown as -87
        // and rated Poor.
        assertEquals(listOf(0.2f, "Poor", R.color.alert_red, "RSSI: -87 dBm"), shown().take(4))
    }

    @Test
    fun startSavesTheDeviceAndTheToggleRemovesAndSavesItReportingTheStateFirst() = runBlocking {
        val device = device()
        viewModel.startScan(device)
        // startScan saves the device asynchronously, so the test waits on isSaved before querying
        // the repository.
        waitUntil { viewModel.isSaved.value == true }
        assertTrue(repository.exists(device.identifier))

        val reported = mutableListOf<Any?>()
        // Invoked with the runBlocking scope; false removes the device, and the lambda records the
        // value the coroutine reports.
        ToggleSavedDeviceCoroutine(false, { reported += it; Unit }, viewModel, device)(this)
        assertFalse(repository.exists(device.identifier))
        ToggleSavedDeviceCoroutine(true, { reported += it; Unit }, viewModel, device)(this)
        assertTrue(repository.exists(device.identifier))
        // The callback must report false for the removal and then true for the save, in that
        // order.
        assertEquals(listOf(false, true), reported)
    }

    private fun waitUntil(done: () -> Boolean) {
        // 200 rounds of a 10 ms sleep followed by draining the looper, about 2 s of real time; on
        // a timeout the final assertion fails without a message.
        repeat(200) {
            if (done()) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    private companion object {
        const val ADDRESS = "AA:BB:CC:DD:EE:02"
    }
}
