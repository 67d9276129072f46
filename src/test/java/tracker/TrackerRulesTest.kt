/*
 * Unit-level rules behind the device tracker. `DeviceTrackerViewModel.processDevice` classifies
 * and names found devices, and decides whether they go into "Others" or into the saved list. Other
 * tests cover the permission dialogs, the list sections, the rescan, and `ItemsAdapter`'s list
 * diff. View-model tests use a fresh in-memory Room database, so nothing is saved at the start.
 * Screen tests launch the app through `Radio` and feed devices through Robolectric's Bluetooth
 * shadows.
 */
package tracker

import android.bluetooth.BluetoothClass.Device.Major
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.device.DeviceRepository
import app.functions.ItemsAdapter
import app.main.Navigator
import app.model.DeviceTrackerActions
import bluetooth.BluetoothScanner
import bluetooth.DeviceNames
import com.altanex.feature.R
import com.altanex.feature.data.database.db.AppDatabase
import com.altanex.feature.domain.entity.DeviceObject
import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerFragment
import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import preferences.PreferenceFactory
import settings.SettingsScreen.Companion.waitUntil
import tracker.Radio.adapter
import tracker.Radio.advertise
import tracker.Radio.app
import tracker.Radio.bleScans
import tracker.Radio.device
import tracker.Radio.idle
import tracker.Radio.launch
import tracker.Radio.rows
import tracker.Radio.texts
import tracker.Radio.title
import tracker.Radio.tracker
import java.util.Date
import java.util.UUID
import kotlin.random.Random

/** The rules the tracker's jobs rest on: naming and classifying found devices, permission answers, sections, the list diff. */
@RunWith(RobolectricTestRunner::class)
class TrackerRulesTest {
    /**
     * A new in-memory database per call means `deviceList` starts empty, so every found device
     * lands in "Others".
     */
    private fun viewModel(): DeviceTrackerViewModel {
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        return DeviceTrackerViewModel(app, Navigator(), PreferenceFactory(app), BluetoothScanner(app), DeviceRepository(db.deviceDao()))
    }

    /**
     * Feeds one sample and returns that device's entry in "Others". The result is null when the
     * device was filtered out or was routed to the saved list instead.
     */
    private fun DeviceTrackerViewModel.found(device: BluetoothDevice, rssi: Int = -60): DeviceObject? {
        DeviceTrackerViewModel.processDevice(this, device, rssi)
        return otherDeviceList.firstOrNull { it.address == device.address }
    }

    @Test
    fun foundDevicesAreClassifiedByClassThenNameThenAddressThenTransport() {
        val vm = viewModel()
        // Each pair is a device and its expected type. Where a major class is set, it decides
        // first, and the name refines it: "Bravia 4K" and "JBL Charge" share `AUDIO_VIDEO` but
        // become TV and Audio Device. "Living room" has no telling name, so the address prefix
        // decides. The last four cases fall through to the transport type, or to Unknown.
        val cases = listOf(
            device("00:00:00:00:01:01", "Workstation", Major.COMPUTER) to "Computer",
            device("00:00:00:00:01:02", "Handset", Major.PHONE) to "Phone",
            device("00:00:00:00:01:03", "Bravia 4K", Major.AUDIO_VIDEO) to "TV",
            device("00:00:00:00:01:04", "JBL Charge", Major.AUDIO_VIDEO) to "Audio Device",
            device("00:00:00:00:01:05", "Mi Band 7", Major.PERIPHERAL) to "Watch",
            device("00:00:00:00:01:06", "Keyboard K380", Major.PERIPHERAL) to "Peripheral",
            device("00:00:00:00:01:07", "Ring", Major.WEARABLE) to "Watch",
            // No class: tablet names come before phone names ("Galaxy Tab S9 Ultra" holds "Ultra").
            device("00:00:00:00:01:08", "Galaxy Tab S9 Ultra") to "Tablet",
            device("00:00:00:00:01:09", "iPhone 15") to "Phone",
            device("00:00:00:00:01:0A", "Amazfit Bip") to "Watch",
            device("00:00:00:00:01:0B", "[TV] Samsung Q60") to "TV",
            device("94:63:D1:00:01:0C", "Living room") to "TV",
            device("AC:BC:32:00:01:0D", "Beacon", type = BluetoothDevice.DEVICE_TYPE_LE) to "LE Device",
            device("00:00:00:00:01:0E", "Speaker", type = BluetoothDevice.DEVICE_TYPE_CLASSIC) to "Classic Device",
            device("00:00:00:00:01:0F", "Headset", type = BluetoothDevice.DEVICE_TYPE_DUAL) to "Dual Mode Device",
            device("00:00:00:00:01:10", "Thing") to "Unknown Device",
        )
        // Comparing whole lists reports every misclassified case in one failure.
        assertEquals(cases.map { it.second }, cases.map { vm.found(it.first)!!.type })
    }

    @Test
    fun shortTvAndWatchWordsMatchOnlyAsWholeWords() {
        // Short words count only as whole words: "TV" matches in "LG TV" but not inside "ATV5",
        // and "Band" matches but "Bandit" does not. A blank name is never a watch.
        assertTrue(DeviceNames.isTvName("LG TV"))
        assertFalse(DeviceNames.isTvName("ATV5"))
        assertTrue(DeviceNames.isWatchName("Smart Band 8"))
        assertFalse(DeviceNames.isWatchName("Bandit speaker"))
        assertFalse(DeviceNames.isWatchName(""))
    }

    @Test
    fun namelessDevicesAreListedAsUnknownOnlyWhenTheSettingSaysSo() {
        val vm = viewModel()
        val nameless = device("94:63:D1:00:02:01", null)
        // By default a device with a null name is not listed at all.
        assertEquals(null, vm.found(nameless))
        // `commit()` writes synchronously, so the next `processDevice` call already sees the
        // setting.
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putBoolean("showUnknownDevice", true).commit()
        val listed = vm.found(nameless)!!
        // No name to go by: the address prefix classifies it.
        assertEquals("Unknown (94:63:D1:00:02:01)" to "TV", listed.name to listed.type)
    }

    @Test
    fun aDeviceSeenAgainIsRefreshedAndASavedOneStaysUnderMyDevicesOnly() {
        val vm = viewModel()
        val phone = device("00:00:00:00:03:01", "Pixel 7")
        vm.found(phone, -70)
        // A second sample of the same address adds to that entry's RSSI history, here -70 then
        // -50, instead of adding a row.
        val seenAgain = vm.found(phone, -50)!!
        assertEquals(listOf(-70.0, -50.0), seenAgain.rssi)
        assertEquals(1, vm.otherDeviceList.size)
        // Saved since: the next sample goes to its "My devices" entry and it leaves "Others".
        vm.deviceList.add(seenAgain.copy(rssi = emptyList()))
        vm.found(phone, -40)
        assertTrue(vm.otherDeviceList.isEmpty())
        assertEquals(listOf(-40.0), vm.deviceList.single().rssi)
    }

    /**
     * Walks both branches of a permission refusal. While Android offers a rationale, the app
     * explains and asks again. Once Android stops offering it, the app sends the user to the app's
     * system settings page, or pauses the scan on Cancel.
     */
    @Test
    fun deniedPermissionsAreExplainedWhereAndroidSaysSoElseTheSettingsAreOffered() {
        // Bluetooth is on, so missing permissions are the only thing blocking the scan.
        shadowOf(adapter).setEnabled(true)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale("android.permission.BLUETOOTH_SCAN", true)
        val activity = launch().get()
        val rationale = ShadowDialog.getLatestDialog()
        // `texts` collects visible, non-blank texts depth-first, so index 1 is the dialog's
        // message under its title.
        assertEquals("This app needs Bluetooth permissions to connect with nearby devices.", texts(rationale.window!!.decorView)[1])
        rationale.findViewById<View>(R.id.clButton1).performClick()
        // The request made after the rationale's first button supplies the code and permissions to
        // answer.
        val request = shadowOf(activity).lastRequestedPermission

        // Denied again, and Android no longer offers a rationale: permanently denied.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale("android.permission.BLUETOOTH_SCAN", false)
        // Two denials answer the two permissions requested together.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        idle(100)
        val denied = ShadowDialog.getLatestDialog()
        assertEquals("Permissions Required", texts(denied.window!!.decorView)[0])
        denied.findViewById<View>(R.id.clButton1).performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.data.toString())
        // "Cancel" instead pauses the scan.
        denied.findViewById<View>(R.id.clButton2).performClick()
        assertEquals("SCAN PAUSED", title(activity))
        assertTrue(tracker(activity).scanPausedByUser)
    }

    @Test
    fun myDevicesSectionIsAddedAtTheTopWithItsFirstRowAndRemovedWithItsLast() {
        // Scanning starts at launch. One advertised device gives the list an "Others" section
        // before any saved device exists.
        val activity = Radio.launchScanning().get()
        advertise(device("00:00:00:00:05:01", "Tablet"), -75)
        val saved = tracker(activity).deviceTrackerViewModel.mutableDevices
        // The saved devices load from the database off the main thread, and each load posts an
        // ArrayList copy over the initial empty list: the list set below must not come before it.
        waitUntil { saved.value is ArrayList }
        // Sets the saved list directly, bypassing the database, to check that the section appears
        // and disappears with its rows.
        saved.value = listOf(DeviceObject("Laptop", UUID.randomUUID(), "00:00:00:00:05:02", 10, "Computer", Date(), emptyList()))
        // The default window is short: the rows that fit, from the top.
        assertEquals(listOf("My devices", "Laptop | Computer · 00:00:00:00:05:02", "Others"), rows(activity).take(3))
        // With no saved rows left, the "My devices" header goes too and "Others" moves to the top.
        saved.value = emptyList()
        assertEquals(listOf("Others", "Tablet | Tablet · 00:00:00:00:05:01 | -75 dBm"), rows(activity))
    }

    @Test
    fun rescanClearsOthersRemovingItsSectionAndRestartsTheScan() {
        val activity = Radio.launchScanning().get()
        advertise(device("00:00:00:00:04:01", "Galaxy S24"), -60)
        // Keeps the single BLE scan callback, to compare it with the one after the rescan.
        val before = bleScans().single()
        assertEquals("Others", rows(activity)[0])

        // Tapping the animation view is the rescan. It clears "Others", hides the list, and shows
        // the stopped title.
        tracker(activity).let { (it.binding as ui.binding.DeviceTrackerBindingBase).animationView.performClick() }
        assertEquals(emptyList<String>(), rows(activity))
        assertEquals("STOPPED SCAN", title(activity))
        // The scan comes back after a delay shorter than 400 ms, registering the same callback
        // object again.
        idle(400)
        assertEquals("SCANNING ...", title(activity))
        assertEquals(before, bleScans().single())
    }

    @Test
    fun submitListDispatchesTheFewestChangesThatTurnTheOldRowsIntoTheNewOnes() {
        // The seed is fixed so a failing case repeats. Up to 8 rows drawn from 5 letters give
        // frequent duplicates, which exercise moves and changes as well as inserts and removals.
        val random = Random(7)
        repeat(300) {
            val old = List(random.nextInt(9)) { "abcde"[random.nextInt(5)].toString() }
            val new = List(random.nextInt(9)) { "abcde"[random.nextInt(5)].toString() }
            // The fragment is never attached. The adapter only needs it to build its actions here.
            val adapter = ItemsAdapter(R.layout.item_device_card, DeviceTrackerActions(DeviceTrackerFragment(), 1))
            adapter.submitList(old)
            // Replays the adapter's notifications on a copy of the old rows; null is a row (re)bound anew.
            val shown = old.toMutableList<String?>()
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(start: Int, count: Int) = repeat(count) { shown.add(start, null) }
                override fun onItemRangeRemoved(start: Int, count: Int) = repeat(count) { shown.removeAt(start) }
                // Android reports moves one row at a time, so the `count` parameter is not used.
                override fun onItemRangeMoved(from: Int, to: Int, count: Int) { shown.add(to, shown.removeAt(from)) }
                override fun onItemRangeChanged(start: Int, count: Int) = repeat(count) { shown[start + it] = null }
                override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) = onItemRangeChanged(start, count)
            })
            adapter.submitList(new)
            // After `submitList` the adapter holds exactly the new rows.
            assertEquals("$old -> $new", new, adapter.items)
            assertEquals("$old -> $new", new.size, shown.size)
            shown.forEachIndexed { i, row -> if (row != null) assertEquals("$old -> $new", new[i], row) }
            // Rows kept in place: as many as the longest common subsequence.
            assertEquals("$old -> $new", lcs(old, new), shown.count { it != null })
        }
    }

    /**
     * Length of the longest common subsequence by bottom-up table. `t[i][j]` is the answer for
     * suffixes `a[i..]` and `b[j..]`. For `[a,b]` against `[b,a]`, `t[1][0]` is 1 (b matches b)
     * and `t[0][1]` is 1 (a matches a). `t[0][0]` takes their maximum, 1: only one row can stay in
     * place.
     */
    private fun lcs(a: List<String>, b: List<String>): Int {
        val t = Array(a.size + 1) { IntArray(b.size + 1) }
        for (i in a.indices.reversed()) for (j in b.indices.reversed())
            t[i][j] = if (a[i] == b[j]) t[i + 1][j + 1] + 1 else maxOf(t[i + 1][j], t[i][j + 1])
        return t[0][0]
    }
}
