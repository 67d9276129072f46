package bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Runs the two kinds of Bluetooth scan of the tracker: BLE scanning through a [ScanCallback]
 * ([startListening]/[stopListening]) and classic discovery, whose found devices go to [callback].
 * Classic discovery ends by itself after about 12 s; while a BLE scan runs it is started again.
 */
@SuppressLint("MissingPermission")
class BluetoothScanner @Inject constructor(@ApplicationContext val context: Context) {
    val tag = "BluetoothScanner"
    val handler = Handler(Looper.getMainLooper())
    val adapter: BluetoothAdapter? = context.getSystemService(BluetoothManager::class.java)?.adapter

    /** Receives the devices classic discovery finds. */
    var callback: DeviceFoundListener? = null
    var bleScanning = false
    var classicScanning = false

    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothDevice.ACTION_FOUND -> {
                    val device: BluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) ?: return
                    val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE).toInt()
                    callback?.onDeviceFound(device, rssi)
                }
                BluetoothAdapter.ACTION_DISCOVERY_STARTED -> classicScanning = true
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                    classicScanning = false
                    Log.d(tag, "Classic discovery finished")
                    // Discovery stops after a while; it goes on as long as the BLE scan does.
                    if (bleScanning) handler.postDelayed(ClassicDiscoveryTask(this@BluetoothScanner), 1000)
                }
            }
        }
    }

    fun isEnabled(): Boolean = adapter?.isEnabled == true

    /**
     * Asks the user to turn Bluetooth on through [launcher]. Without a launcher there is no screen
     * to ask from: the request is left to the screen, which asks when it resumes.
     */
    fun requestEnable(launcher: ActivityResultLauncher<Intent>?) {
        if (launcher == null) {
            Log.d(tag, "Bluetooth is off; the screen asks to turn it on")
            return
        }
        launcher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    /** Starts a low-latency BLE scan reporting to [scanCallback]. */
    fun startListening(scanCallback: ScanCallback) {
        val scanner = adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner
        if (scanner == null || !hasPermissions(context)) {
            Log.d(tag, "BLE scan not started: Bluetooth off or permissions missing")
            return
        }
        try {
            val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
            scanner.startScan(null, settings, scanCallback)
            bleScanning = true
            Log.d(tag, "BLE scan started")
        } catch (e: SecurityException) {
            Log.e(tag, "BLE scan refused: ${e.message}")
        } catch (e: IllegalStateException) {
            Log.e(tag, "BLE scan failed: ${e.message}")
        }
    }

    /** Stops the BLE scan of [scanCallback] and drops a pending restart of classic discovery. */
    fun stopListening(scanCallback: ScanCallback) {
        bleScanning = false
        handler.removeCallbacksAndMessages(null)
        val scanner = adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner ?: return
        try {
            scanner.stopScan(scanCallback)
            Log.d(tag, "BLE scan stopped")
        } catch (e: SecurityException) {
            Log.e(tag, "BLE scan stop refused: ${e.message}")
        } catch (e: IllegalStateException) {
            Log.e(tag, "BLE scan stop failed: ${e.message}")
        }
    }

    /** Registers [receiver] (once) and starts classic discovery unless it already runs. */
    fun startClassicDiscovery() {
        val adapter = adapter
        if (adapter == null || !adapter.isEnabled || !hasPermissions(context)) {
            Log.d(tag, "Classic discovery not started: Bluetooth off or permissions missing")
            return
        }
        try {
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            // Not registered yet
        }
        val filter = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_FOUND)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        }
        // The Bluetooth stack sends these protected broadcasts; no other app can.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
        try {
            classicScanning = adapter.isDiscovering || adapter.startDiscovery()
            Log.d(tag, "Classic discovery running: $classicScanning")
        } catch (e: SecurityException) {
            classicScanning = false
            Log.e(tag, "Classic discovery refused: ${e.message}")
        }
    }

    companion object {
        /**
         * The runtime permissions scanning needs: BLUETOOTH_SCAN and BLUETOOTH_CONNECT from
         * Android 12, fine location on Android 10 and 11, coarse location before.
         */
        @JvmStatic
        fun hasPermissions(context: Context): Boolean {
            val permissions = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
                    listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> listOf(Manifest.permission.ACCESS_FINE_LOCATION)
                else -> listOf(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            return permissions.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }
        }
    }
}
