/*
 * Runs a Bluetooth device-tracking screen. At creation it checks whether Bluetooth is on and
 * permitted, and if so it loads saved devices and installs a classic-discovery callback.
 * startScan, restartScan and stopScan drive BLE listening and classic discovery through
 * BluetoothScanner. Scan state is spread over three flags: this class's scanning and the scanner's
 * bleScanning and classicScanning, and each of the three scan methods reads them. processDevice
 * names and classifies each reported device, then hands it to processDeviceSuspend on
 * viewModelScope.
 */
package com.altanex.feature.presentation.page.devicetracker

import app.device.DeviceRepository
import devicedetail.DeviceScanCallback
import devicedetail.DeviceDiscoveryCallback
import app.model.DeviceTrackerViewModelTask
import app.model.loadSavedDevicesSuspend
import app.model.processDeviceSuspend
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bluetooth.ClassicDiscoveryTask
import bluetooth.BluetoothScanner
import com.altanex.feature.domain.entity.DeviceObject
import preferences.PreferenceFactory
import app.main.Navigator
import app.main.BaseViewModel
import bluetooth.DeviceNames
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import livedata.MutableStatus
import java.util.UUID
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class DeviceTrackerViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    val navigator: Navigator,
    preferences: PreferenceFactory,
    private val bluetoothScanner: BluetoothScanner,
    val deviceRepository: DeviceRepository,
) : BaseViewModel() {
    @JvmField val logTag = "DeviceTrackerViewModel"

    /**
     * Persisted preference, default false; when true, devices with no name are kept and labelled
     * with their address instead of being dropped.
     */
    private var showUnknownDevice by preferences.create(false, "showUnknownDevice")
    private var unitType by preferences.create(0, "unitType")

    /**
     * Main-thread handler used only for restartScan's delayed restart; onCleared empties it so no
     * queued restart runs after the view model is gone.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val mutableDevices = MutableLiveData(emptyList<DeviceObject>())
    /**
     * Same MutableLiveData instance as mutableDevices, not a separate read-only copy.
     */
    val devices = mutableDevices
    @JvmField val mutableOtherDevices = MutableLiveData(emptyList<DeviceObject>())
    val otherDevices = mutableOtherDevices
    @JvmField val mutableScanStatus = MutableStatus()
    val scanStatus = mutableScanStatus
    val deviceList = ArrayList<DeviceObject>()
    @JvmField val otherDeviceList = ArrayList<DeviceObject>()
    /**
     * One callback instance for the view model's lifetime, so stopListening receives the same
     * object that startListening registered.
     */
    private val scanCallback = DeviceScanCallback(this, 1)

    /**
     * Holds the coroutine that loads saved devices, so onCleared can cancel it.
     */
    private var scanJob: Job? = null
    /**
     * Set at the start of startScan and cleared at the end of stopScan; the scanner keeps its own
     * bleScanning and classicScanning flags beside it.
     */
    @JvmField var scanning = false
    var lastDevice: DeviceObject? = null

    companion object {
        /**
         * Drops nameless devices unless the preference allows them, derives a stable id and a
         * category, and returns at once while the suspend work runs in viewModelScope.
         */
        @JvmStatic
        fun processDevice(
            viewModel: DeviceTrackerViewModel,
            device: BluetoothDevice,
            rssi: Int,
        ) {
            // With name null, address 11:22:33:44:55:66 and the preference on, the name becomes
            // "Unknown (11:22:33:44:55:66)"; with the preference off, the device is skipped.
            val deviceName = if (device.name != null) {
                device.name
            } else if (viewModel.showUnknownDevice) {
                "Unknown (${device.address})"
            } else {
                null // Nếu không hiển thị Unknown, không thêm thiết bị
            }

            if (deviceName == null) return

            // nameUUIDFromBytes is deterministic, so the same address always gives the same UUID
            // across sightings and restarts.
            val uuid = UUID.nameUUIDFromBytes(device.address.toByteArray())
            // A missing BluetoothClass gives 0, which none of the major-class branches below
            // match, so such devices fall to the name and address checks.
            val deviceClass = device.bluetoothClass?.majorDeviceClass ?: 0

            // Classification uses the raw name, not the "Unknown (...)" label built above.
            val deviceFormattedName = device.name ?: ""
            Log.d("DeviceHelper", "Device: $deviceFormattedName, Class: $deviceClass, Type: ${device.type}")

            // Major device class decides first; only when it matches none of the listed classes do
            // the name lists, then address prefixes, then transport type decide.
            val category = when (deviceClass) {
                BluetoothClass.Device.Major.COMPUTER -> "Computer"
                BluetoothClass.Device.Major.PHONE -> "Phone"
                // Audio/video devices count as TV only when DeviceNames.isTvName accepts the name.
                BluetoothClass.Device.Major.AUDIO_VIDEO -> {
                    // Kiểm tra tên để phân biệt TV
                    if (DeviceNames.isTvName(deviceFormattedName)) "TV" else "Audio Device"
                }
                BluetoothClass.Device.Major.PERIPHERAL -> {
                    // Kiểm tra tên để xác định đồng hồ
                    if (DeviceNames.isWatchName(deviceFormattedName)) "Watch" else "Peripheral"
                }
                BluetoothClass.Device.Major.WEARABLE -> "Watch"
                else -> {
                    // Nếu không xác định qua deviceClass, thử nhận diện qua tên hoặc địa chỉ MAC
                    when {
                        // Case-insensitive substring match, checked before the phone list, so
                        // "iPad Pro" becomes Tablet even though the phone list contains "Pro".
                        listOf(
                            "Tablet", "\u5e73\u677f", "\ud0dc\ube14\ub9bf", "\u30bf\u30d6\u30ec\u30c3\u30c8",
                            "tableta", "tablette", "iPad", "iPad Pro", "iPad Air", "iPad mini", "Galaxy Tab",
                            "Tab S", "Tab A", "Tab E", "MatePad", "Mi Pad", "Surface", "MediaPad", "Yoga Tab",
                            "Lenovo Tab", "Fire HD", "Fire Tablet", "Kindle Fire", "Nokia T", "G Pad", "ROG Pad",
                            "Nexus", "Pixel Slate", "Xperia Tablet", "ZenPad", "P11", "P12", "M10", "M8",
                        ).any { deviceFormattedName.contains(it, ignoreCase = true) } -> "Tablet"
                        // "Mi " keeps its trailing space, so "Mi 11" matches while a name merely
                        // starting with "Mi" followed by a letter does not.
                        listOf(
                            "Phone", "Smartphone", "\u624b\u673a", "tel\u00e9fono", "telefon",
                            "t\u00e9l\u00e9phone", "\u0442\u0435\u043b\u0435\u0444\u043e\u043d",
                            "\ud734\ub300\ud3f0", "iPhone", "Galaxy S", "Galaxy Z", "Galaxy Note", "Galaxy A",
                            "Galaxy M", "Galaxy F", "Pixel", "Redmi", "Mi ", "POCO", "Xiaomi", "Xperia", "Honor",
                            "OnePlus", "Realme", "OPPO", "Vivo", "Huawei", "Motorola", "Nokia", "HTC", "ZTE",
                            "Asus", "ROG Phone", "BlackBerry", "Lenovo", "Pro", "Plus", "Ultra", "Max", "Mini",
                            "Lite", "Note", "Fold", "Flip",
                        ).any { deviceFormattedName.contains(it, ignoreCase = true) } -> "Phone"
                        // Watch and TV names are tested only after both lists, so a name matching
                        // a phone entry and a watch name is classed Phone.
                        DeviceNames.isWatchName(deviceFormattedName) -> "Watch"
                        DeviceNames.isTvName(deviceFormattedName) -> "TV"
                        // Kiểm tra địa chỉ MAC (ví dụ: OUI của một số TV brand)
                        device.address.uppercase().startsWith("00:1A:7D") ||
                                device.address.uppercase().startsWith("94:63:D1") ||
                                device.address.uppercase().startsWith("8C:79:F5") -> "TV"
                        // For these address prefixes the name picks Tablet, Phone or Watch,
                        // otherwise the transport type decides; addresses are uppercased first, so
                        // lowercase hex matches too.
                        device.address.uppercase().startsWith("AC:BC:32") ||
                                device.address.uppercase().startsWith("AC:84:C6") -> {
                            when {
                                deviceFormattedName.contains("iPad", ignoreCase = true) -> "Tablet"
                                deviceFormattedName.contains("iPhone", ignoreCase = true) -> "Phone"
                                deviceFormattedName.contains("Watch", ignoreCase = true) -> "Watch"
                                else -> when (device.type) {
                                    // Any type other than these three, including unknown, yields
                                    // "Unknown Device".
                                    BluetoothDevice.DEVICE_TYPE_CLASSIC -> "Classic Device"
                                    BluetoothDevice.DEVICE_TYPE_LE -> "LE Device"
                                    BluetoothDevice.DEVICE_TYPE_DUAL -> "Dual Mode Device"
                                    else -> "Unknown Device"
                                }
                            }
                        }
                        else -> when (device.type) {
                            // Final fallback for devices no name or prefix check matched, using
                            // the same type mapping as above.
                            BluetoothDevice.DEVICE_TYPE_CLASSIC -> "Classic Device"
                            BluetoothDevice.DEVICE_TYPE_LE -> "LE Device"
                            BluetoothDevice.DEVICE_TYPE_DUAL -> "Dual Mode Device"
                            else -> "Unknown Device"
                        }
                    }
                }
            }

            Log.d(viewModel.logTag, "Processing device: $deviceName (${device.address}), rssi: $rssi, category: $category")
            // viewModelScope runs this on the main dispatcher and cancels it when the view model
            // is cleared.
            viewModel.viewModelScope.launch {
                processDeviceSuspend(viewModel, uuid, rssi, device, deviceName, category)
            }
        }
    }

    /**
     * The three branches are exclusive; only the last installs the discovery callback, and
     * startScan later treats a null callback as the sign that this setup still has to be done.
     */
    init {
        val bluetoothEnabled = bluetoothScanner.isEnabled()

        if (!bluetoothEnabled) {
            mutableScanStatus.value = "BLUETOOTH DISABLED"
            // Only the status is set and enabling requested here; callback and saved devices wait
            // for startScan.
            bluetoothScanner.requestEnable(null)
        } else if (!BluetoothScanner.hasPermissions(context)) {
            mutableScanStatus.value = "MISSING PERMISSIONS"
        } else {
            mutableScanStatus.value = "INITIALIZING..."
            scanJob?.cancel()
            scanJob = viewModelScope.launch {
                loadSavedDevicesSuspend(this@DeviceTrackerViewModel)
            }

            bluetoothScanner.callback = DeviceDiscoveryCallback(this, 1)
            // bondedDevices is null when there is no adapter, so the count logs 0; paired devices
            // are logged here but not added to any list.
            val bondedDevices = bluetoothScanner.adapter?.bondedDevices
            Log.d(bluetoothScanner.tag, "Paired devices count: ${bondedDevices?.size ?: 0}")
            bondedDevices?.forEach { device ->
                Log.d(bluetoothScanner.tag, "Paired device: ${device.name} (${device.address})")
            }
        }
    }

    /**
     * Scans stop before the handler is emptied, and the handler is emptied before the job is
     * cancelled, so a pending restart cannot start a new scan after clearing.
     */
    override fun onCleared() {
        stopScan()
        handler.removeCallbacksAndMessages(null)
        scanJob?.cancel()
    }

    /**
     * BLE listening starts even without Bluetooth or permissions; classic discovery is started
     * only when both are present.
     */
    fun startScan() {
        mutableScanStatus.value = "SCANNING ..."
        Log.d(logTag, "Starting scan (BLE and Classic)")
        scanning = true
        // Bluetooth or the permissions came after init (a new user grants them on this screen):
        // do what init left out, once: classic discovery's callback and the saved devices.
        if (bluetoothScanner.callback == null) {
            bluetoothScanner.callback = DeviceDiscoveryCallback(this, 1)
            scanJob = viewModelScope.launch { loadSavedDevicesSuspend(this@DeviceTrackerViewModel) }
        }
        bluetoothScanner.startListening(scanCallback)

        if (bluetoothScanner.isEnabled() && BluetoothScanner.hasPermissions(bluetoothScanner.context)) {
            try {
                val adapter = bluetoothScanner.adapter
                // An ongoing discovery is cancelled and a fresh one posted 200 ms later; emptying
                // the scanner's handler first leaves only one ClassicDiscoveryTask pending.
                if (adapter?.isDiscovering() == true) {
                    Log.d(bluetoothScanner.tag, "Already discovering, stopping first")
                    adapter.cancelDiscovery()
                    bluetoothScanner.handler.removeCallbacksAndMessages(null)
                    bluetoothScanner.handler.postDelayed(ClassicDiscoveryTask(bluetoothScanner), 200)
                } else {
                    bluetoothScanner.startClassicDiscovery()
                }
            } catch (e: Exception) {
                // A failure is only logged; scanning stays true and BLE listening stays
                // registered.
                Log.e(bluetoothScanner.tag, "Error in startClassicDiscovery: ${e.message}")
            }
        }
    }

    /**
     * Repeats init's checks, so a disabled adapter or missing permissions only update the status
     * and return.
     */
    fun restartScan() {
        if (!bluetoothScanner.isEnabled()) {
            mutableScanStatus.value = "BLUETOOTH DISABLED"
            bluetoothScanner.requestEnable(null)
            return
        }

        if (!BluetoothScanner.hasPermissions(context)) {
            mutableScanStatus.value = "MISSING PERMISSIONS"
            return
        }

        // All three flags are checked because the scanner can still be scanning after this class's
        // flag is false.
        if (scanning || bluetoothScanner.bleScanning || bluetoothScanner.classicScanning) {
            Log.d(logTag, "Scan already in progress, stopping first")
            stopScan()
            handler.removeCallbacksAndMessages(null)
            // Emptying the handler first means repeated restarts leave at most one pending restart
            // task from this handler.
            handler.postDelayed(DeviceTrackerViewModelTask(this, 0), 300)
        } else {
            startScan()
        }
    }

    fun stopScan() {
        // Returns early with no status change when nothing runs, so onCleared can call this safely
        // at any time.
        if (!scanning && !bluetoothScanner.bleScanning && !bluetoothScanner.classicScanning) {
            Log.d(logTag, "Not scanning, nothing to stop")
            return
        }

        mutableScanStatus.value = "STOPPED SCAN"
        Log.d(logTag, "Stopping scan")
        bluetoothScanner.stopListening(scanCallback)

        // With Bluetooth off this block is skipped and classicScanning keeps its value, while
        // scanning is still cleared below.
        if (bluetoothScanner.isEnabled()) {
            try {
                val adapter = bluetoothScanner.adapter
                if (adapter != null && adapter.isDiscovering) {
                    adapter.cancelDiscovery()
                    Log.d(bluetoothScanner.tag, "Stopped classic discovery")
                }
                try {
                    // unregisterReceiver throws IllegalArgumentException for a receiver that is
                    // not registered; catching it lets stop run repeatedly.
                    bluetoothScanner.context.unregisterReceiver(bluetoothScanner.receiver)
                } catch (e: IllegalArgumentException) {
                    // Receiver was not registered
                }
            } catch (e: Exception) {
                Log.e(bluetoothScanner.tag, "Error stopping classic discovery: ${e.message}")
            } finally {
                // Runs even when cancelling or unregistering throws, so the classic flag never
                // stays set after a failed stop.
                bluetoothScanner.classicScanning = false
            }
        }
        scanning = false
    }
}
