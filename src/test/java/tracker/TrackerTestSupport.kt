package tracker

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.fragments.currentFragment
import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerFragment
import com.trithuc.app.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import ui.binding.DeviceTrackerBindingBase
import java.time.Duration

/** The radio and the screen as the tracker tests meet them: Robolectric's Bluetooth shadows and the launched app. */
object Radio {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val adapter: BluetoothAdapter get() = app.getSystemService(BluetoothManager::class.java).adapter

    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun grantScanPermissions() =
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

    /** Starts the app from its launcher intent and lets the splash pass. */
    fun launch(): ActivityController<MainActivity> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle(2500)
        return controller
    }

    /** [launch] with the scan permissions held and Bluetooth on, so the tracker scans at once. */
    fun launchScanning(): ActivityController<MainActivity> {
        grantScanPermissions()
        shadowOf(adapter).setEnabled(true)
        return launch()
    }

    fun tracker(activity: MainActivity) = currentFragment(activity) as DeviceTrackerFragment

    fun listView(activity: MainActivity) = (tracker(activity).binding as DeviceTrackerBindingBase).listView

    fun title(activity: MainActivity) = (tracker(activity).binding as DeviceTrackerBindingBase).titleText.text.toString()

    /** The texts the tracker's list shows, row by row, top first. */
    fun rows(activity: MainActivity): List<String> {
        idle(50) // a frame: the window lays the list out
        val list = listView(activity)
        if (list.visibility != View.VISIBLE) return emptyList()
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" | ") }
    }

    fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    fun device(address: String, name: String?, major: Int = 0, type: Int = BluetoothDevice.DEVICE_TYPE_UNKNOWN): BluetoothDevice {
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setType(type)
        if (major != 0) shadowOf(device).setBluetoothClass(
            ReflectionHelpers.callConstructor(BluetoothClass::class.java, ClassParameter.from(Int::class.javaPrimitiveType, major))
        )
        return device
    }

    fun bleScans(): Set<ScanCallback> = shadowOf(adapter.bluetoothLeScanner).scanCallbacks

    /** The BLE scanner reports [device] to every running scan. */
    fun advertise(device: BluetoothDevice, rssi: Int) {
        bleScans().toList().forEach { it.onScanResult(ScanSettingsAll, ScanResult(device, null, rssi, 0L)) }
        idle(100)
    }

    /** Classic discovery finds [device]: the Bluetooth stack's broadcast. */
    fun discover(device: BluetoothDevice, rssi: Short) {
        app.sendBroadcast(
            Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_RSSI, rssi)
        )
        idle(100)
    }

    /** Waits for Room's background threads until [done]. */
    fun waitFor(done: () -> Boolean) {
        repeat(200) { if (done()) return; Thread.sleep(20); idle(20) }
    }

    private const val ScanSettingsAll = 1
}
