/*
 * User journeys on the tracker screen, run on the whole app from its launcher intent. Permission
 * answers and Bluetooth enable results are delivered through the Robolectric activity shadow.
 * Found devices arrive as BLE scan results or as classic-discovery broadcasts through `Radio`.
 * Each test asserts on the title text, the list rows, and the registered BLE scan callbacks.
 * Database changes arrive on Room's background threads, so those tests poll with `waitFor` before
 * asserting.
 */
package tracker

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.content.pm.PackageManager
import android.view.View
import app.fragments.currentFragment
import com.altanex.feature.R
import com.altanex.feature.domain.entity.DeviceObject
import com.altanex.feature.presentation.page.devicedetail.DeviceDetailFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tracker.Radio.adapter
import tracker.Radio.advertise
import tracker.Radio.bleScans
import tracker.Radio.device
import tracker.Radio.discover
import tracker.Radio.idle
import tracker.Radio.launch
import tracker.Radio.rows
import tracker.Radio.texts
import tracker.Radio.title
import tracker.Radio.tracker
import tracker.Radio.waitFor

/** The tracker screen as a user meets it, with Robolectric's Bluetooth shadows for the radio (J2–J5). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp") // room for every row of a test
class TrackerScreenTest {

    @Test
    fun j2NewUserGrantsPermissionsAndTheScanFindsDevices() {
        // Bluetooth is on, so the screen stops only at the missing permissions and requests both
        // of them in one request.
        shadowOf(adapter).setEnabled(true)
        val activity = launch().get()
        assertEquals("MISSING PERMISSIONS", title(activity))
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"), request.requestedPermissions.toList())

        // Grants them in the shadow before answering the request, so any later permission check by
        // the app also passes.
        Radio.grantScanPermissions()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        // Gives the screen time to start both the BLE scan and classic discovery.
        idle(500)
        assertEquals("SCANNING ...", title(activity))
        assertTrue(adapter.isDiscovering)
        // Classic discovery reaches the list although the screen started without permissions.
        discover(device("AA:BB:CC:00:00:01", "Office PC", BluetoothClass.Device.Major.COMPUTER), -70)
        assertEquals(listOf("Others", "Office PC | Computer · AA:BB:CC:00:00:01 | -70 dBm"), rows(activity))
    }

    @Test
    fun j2RefusingToTurnBluetoothOnShowsBluetoothRequired() {
        // Permissions are held but the adapter stays off, so the app's first step is to ask for
        // Bluetooth to be enabled.
        Radio.grantScanPermissions()
        val activity = launch().get()
        val ask = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.action)

        // Answers the enable request with a refusal.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        idle(100)
        assertEquals("BLUETOOTH REQUIRED", title(activity))
        val dialog = ShadowDialog.getLatestDialog()
        // Texts run from the top, title first, then the message and the two buttons.
        assertEquals(listOf("Bluetooth Required", "This feature requires Bluetooth to be enabled", "Cancel", "Enable"), texts(dialog.window!!.decorView))
        // No BLE scan may start while Bluetooth is refused.
        assertTrue(bleScans().isEmpty())
        // "Enable" asks again.
        dialog.findViewById<View>(R.id.clButton1).performClick()
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun j3FoundDevicesAreListedUnderOthersWhileTheScreenIsShown() {
        // Keeps the controller to drive the activity's lifecycle later.
        val controller = Radio.launchScanning()
        val activity = controller.get()
        assertEquals("SCANNING ...", title(activity))
        assertEquals(1, bleScans().size)

        // One device comes from a BLE result and one from classic discovery. Both end up in the
        // same "Others" section, with their class-based types and their RSSI.
        advertise(device("11:22:33:44:55:66", "Galaxy Watch 6"), -58)
        discover(device("AA:BB:CC:00:00:02", "Soundbar", BluetoothClass.Device.Major.AUDIO_VIDEO), -80)
        assertEquals(
            listOf("Others", "Galaxy Watch 6 | Watch · 11:22:33:44:55:66 | -58 dBm", "Soundbar | Audio Device · AA:BB:CC:00:00:02 | -80 dBm"),
            rows(activity),
        )

        // Stopping the activity should end both the BLE scan and classic discovery. Restarting it
        // should bring back exactly one scan.
        controller.pause().stop()
        idle(100)
        assertTrue(bleScans().isEmpty())
        assertFalse(adapter.isDiscovering)
        assertEquals("STOPPED SCAN", title(activity))
        controller.restart().resume()
        idle(500)
        assertEquals(1, bleScans().size)
        assertTrue(adapter.isDiscovering)
        assertEquals("SCANNING ...", title(activity))

        // Paused but not stopped, as under a dialog-styled activity: the scan stops and comes back.
        controller.pause()
        idle(100)
        assertTrue(bleScans().isEmpty())
        controller.resume()
        idle(500)
        assertEquals(1, bleScans().size)
    }

    @Test
    fun j4SavedDevicesShowUnderMyDevicesOnlyWhileThereAreRows() {
        val activity = Radio.launchScanning().get()
        advertise(device("AA:BB:CC:00:00:03", "Laptop", BluetoothClass.Device.Major.COMPUTER), -66)
        advertise(device("AA:BB:CC:00:00:04", "Tablet"), -75)
        val viewModel = tracker(activity).deviceTrackerViewModel
        // The laptop, the first device found, is the first entry in "Others".
        val laptop = viewModel.otherDeviceList[0]

        // Saved (as the detail screen does): listed once, under "My devices", shown at the top.
        runBlocking { viewModel.deviceRepository.saveDevice(laptop) }
        // The save goes through Room, and the list updates off the main thread, so the test polls
        // until the header and row appear.
        waitFor { rows(activity).size == 4 }
        // Saved rows show no RSSI, and the laptop no longer appears under "Others".
        assertEquals(
            listOf("My devices", "Laptop | Computer · AA:BB:CC:00:00:03", "Others", "Tablet | Tablet · AA:BB:CC:00:00:04 | -75 dBm"),
            rows(activity),
        )
        // Deleting by the identifier's string form removes the row. With it, the "My devices"
        // section goes.
        runBlocking { viewModel.deviceRepository.dao.deleteDeviceById(laptop.identifier.toString()) }
        waitFor { rows(activity).size == 2 }
        assertEquals(listOf("Others", "Tablet | Tablet · AA:BB:CC:00:00:04 | -75 dBm"), rows(activity))
    }

    @Test
    fun j5TappingARowOpensTheDetailScreenWithThatDevice() {
        val activity = Radio.launchScanning().get()
        advertise(device("11:22:33:44:55:77", "Pixel 8"), -61)
        // Lays out the list so the device row exists to click.
        rows(activity)
        val shown = tracker(activity).othersAdapter.items[0] as DeviceObject

        // Child 0 is the "Others" header, so child 1 is the device row.
        Radio.listView(activity).getChildAt(1).performClick()
        idle(500)
        val detail = currentFragment(activity) as DeviceDetailFragment
        // The detail screen receives, under "deviceObject", the same object the adapter showed.
        assertEquals(shown, detail.requireArguments().getParcelable("deviceObject", DeviceObject::class.java))
        // Back: the detail screen saved the device, now listed once, under "My devices"; the tracker scans again.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { rows(activity).firstOrNull() == "My devices" }
        idle(400) // the scan restarts 300 ms after the screen shows
        // The saved device appears once, without RSSI, and no "Others" section remains.
        assertEquals(listOf("My devices", "Pixel 8 | Phone · 11:22:33:44:55:77"), rows(activity))
        assertEquals("SCANNING ...", title(activity))
        assertEquals(1, bleScans().size)
    }
}
