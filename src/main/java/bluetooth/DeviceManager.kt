package bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.core.content.ContextCompat
import com.altanex.feature.presentation.page.devicedetail.DeviceDetailViewModel
import devicedetail.DeviceScanCallback
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Runs the BLE scan of the detail screen. The scan's callback is the shown device's view model's
 * [DeviceScanCallback] in mode 0, which keeps the results of that device (the one whose identifier
 * is the name-based UUID of its address) and hands their RSSI through
 * [DeviceDetailViewModel.deliverRssi] to [deliver], that is to every listener. The scan runs while
 * a listener is registered. Bluetooth being turned off, or the device's link dropping, is a lost
 * connection: [onConnectionLost] is called.
 */
@Singleton
class DeviceManager @Inject constructor(@ApplicationContext private val context: Context) {
    private val tag = "DeviceManager"

    /** Called on the main thread when the tracked device's connection is lost. */
    var onConnectionLost: (() -> Unit)? = null

    private val listeners = CopyOnWriteArraySet<(Int) -> Unit>()

    @Volatile
    private var viewModel: DeviceDetailViewModel? = null
    // The tracked view model's callback, and the one the running scan was started with.
    private var scanCallback: ScanCallback? = null
    private var activeCallback: ScanCallback? = null
    private var scanner: BluetoothLeScanner? = null
    private var receiverRegistered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                    if (state == BluetoothAdapter.STATE_TURNING_OFF || state == BluetoothAdapter.STATE_OFF) {
                        connectionLost()
                    }
                }
                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    @Suppress("DEPRECATION")
                    val lost = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                    if (isTracked(lost?.address)) connectionLost()
                }
            }
        }
    }

    /**
     * Follows the device [viewModel] shows (its `deviceLive`) from now on; the next scan started
     * reports to its [DeviceScanCallback].
     */
    fun track(viewModel: DeviceDetailViewModel) {
        if (this.viewModel === viewModel) return
        this.viewModel = viewModel
        scanCallback = DeviceScanCallback(viewModel, DeviceScanCallback.MODE_DETAIL)
    }

    /** Forgets [viewModel] (when it is cleared) and its lost-connection handler. */
    fun release(viewModel: DeviceDetailViewModel) {
        if (this.viewModel !== viewModel) return
        this.viewModel = null
        scanCallback = null
        onConnectionLost = null
    }

    /** The first listener starts the scan. A listener added twice is kept once. */
    fun addListener(listener: (Int) -> Unit) {
        if (listeners.add(listener) && listeners.size == 1) start()
    }

    /** The last listener removed stops the scan. */
    fun removeListener(listener: (Int) -> Unit) {
        if (listeners.remove(listener) && listeners.isEmpty()) stop()
    }

    /** Hands the RSSI of a scan result of the tracked device to every listener. */
    fun deliver(rssi: Int) {
        listeners.forEach { it(rssi) }
    }

    private fun isTracked(address: String?): Boolean {
        val identifier = viewModel?.deviceLive?.value?.identifier ?: return false
        return address != null && UUID.nameUUIDFromBytes(address.toByteArray(Charsets.UTF_8)) == identifier
    }

    private fun connectionLost() {
        onConnectionLost?.invoke()
    }

    @SuppressLint("MissingPermission")
    private fun start() {
        if (!receiverRegistered) {
            val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED).apply {
                addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            }
            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            receiverRegistered = true
        }
        val callback = scanCallback ?: return
        val adapter = context.getSystemService(BluetoothManager::class.java)?.adapter
        val leScanner = if (adapter != null && adapter.isEnabled) adapter.bluetoothLeScanner else null
        if (leScanner == null) {
            Log.w(tag, "Bluetooth is off or has no LE scanner: no RSSI samples")
            return
        }
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        try {
            leScanner.startScan(null, settings, callback)
            scanner = leScanner
            activeCallback = callback
        } catch (e: SecurityException) {
            Log.e(tag, "No permission to scan: ${e.message}")
        }
    }

    @SuppressLint("MissingPermission")
    private fun stop() {
        if (receiverRegistered) {
            context.unregisterReceiver(receiver)
            receiverRegistered = false
        }
        val leScanner = scanner ?: return
        val callback = activeCallback ?: return
        scanner = null
        activeCallback = null
        try {
            leScanner.stopScan(callback)
        } catch (e: Exception) {
            // The adapter may already be off (IllegalStateException) or the permission gone.
            Log.w(tag, "stopScan: ${e.message}")
        }
    }
}
