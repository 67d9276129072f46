package app.model

import android.bluetooth.BluetoothDevice
import com.altanex.feature.domain.entity.DeviceObject
import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerViewModel
import java.util.Date
import java.util.UUID

/** RSSI samples kept per listed device, newest last. */
const val RSSI_SAMPLES_KEPT = 20

/**
 * Lists a device the scan found. A saved device stays under "My devices" only: its entry there gets
 * the new sample, and it leaves "Others" if it was still there. Any other device is added to
 * "Others", or, when already there (same [uuid]), refreshed with its name, category, time and the
 * new sample. Each list is published as a copy.
 */
suspend fun processDeviceSuspend(
    viewModel: DeviceTrackerViewModel,
    uuid: UUID,
    rssi: Int,
    device: BluetoothDevice,
    deviceName: String,
    category: String,
) {
    val now = Date()
    val saved = viewModel.deviceList
    val others = viewModel.otherDeviceList
    val savedIndex = saved.indexOfFirst { it.identifier == uuid }
    if (savedIndex >= 0) {
        saved[savedIndex] = saved[savedIndex].let { it.copy(lastUpdated = now, rssi = withSample(it.rssi, rssi)) }
        viewModel.mutableDevices.postValue(ArrayList(saved))
        if (others.removeAll { it.identifier == uuid }) viewModel.mutableOtherDevices.postValue(ArrayList(others))
        return
    }
    val index = others.indexOfFirst { it.identifier == uuid }
    if (index >= 0) {
        others[index] = others[index].let {
            it.copy(name = deviceName, type = category, lastUpdated = now, rssi = withSample(it.rssi, rssi))
        }
    } else {
        others.add(
            DeviceObject(
                name = deviceName,
                identifier = uuid,
                address = device.address,
                state = bondState(device),
                type = category,
                lastUpdated = now,
                rssi = withSample(emptyList(), rssi),
            )
        )
    }
    viewModel.mutableOtherDevices.postValue(ArrayList(others))
}

/** [samples] with [rssi] added (unless the scan gave none), the oldest dropped past [RSSI_SAMPLES_KEPT]. */
fun withSample(samples: List<Double>, rssi: Int): List<Double> {
    if (rssi == Short.MIN_VALUE.toInt()) return samples
    return (samples + rssi.toDouble()).takeLast(RSSI_SAMPLES_KEPT)
}

private fun bondState(device: BluetoothDevice): Int = try {
    device.bondState
} catch (e: SecurityException) {
    BluetoothDevice.BOND_NONE
}
