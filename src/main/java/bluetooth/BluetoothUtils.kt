package bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The screen's side of the Bluetooth state: whether it is on, and asking the user to turn it on. */
class BluetoothUtils @Inject constructor(@ApplicationContext private val context: Context) {
    private val adapter: BluetoothAdapter?
        get() = context.getSystemService(BluetoothManager::class.java)?.adapter

    fun isBluetoothEnabled(): Boolean = adapter?.isEnabled == true

    /** Shows the system request to turn Bluetooth on, unless it already is; the result goes to [launcher]. */
    fun requestEnable(launcher: ActivityResultLauncher<Intent>) {
        if (isBluetoothEnabled()) return
        enableBluetooth(launcher)
    }

    /** Shows the system request to turn Bluetooth on; the result goes to [launcher]. */
    fun enableBluetooth(launcher: ActivityResultLauncher<Intent>) {
        try {
            launcher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        } catch (e: ActivityNotFoundException) {
            Log.e("BluetoothUtils", "No activity to turn Bluetooth on: ${e.message}")
        } catch (e: SecurityException) {
            Log.e("BluetoothUtils", "Turning Bluetooth on refused: ${e.message}")
        }
    }
}
