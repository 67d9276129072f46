/*
 * Turns a rolling window of RSSI samples for one device into a signal quality, label, colour, RSSI
 * text and approximate distance, each published as LiveData for the detail screen. startScan seeds
 * the window from the device's stored samples, saves the device and then checks its saved state,
 * and registers rssiListener with the device manager. Each sample delivered to rssiListener goes
 * through addRssiSample, which trims the window and recomputes. onCleared unregisters the listener
 * and releases tracking.
 */
package com.altanex.feature.presentation.page.devicedetail

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.main.BaseViewModel
import bluetooth.DeviceManager
import com.altanex.feature.R
import com.altanex.feature.domain.entity.DeviceObject
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import app.main.DatastoreRepository
import javax.inject.Inject
import kotlin.math.pow
import kotlinx.coroutines.launch
import livedata.LiveEvent
import preferences.PreferenceFactory
import app.device.DeviceRepository
import devicedetail.CheckDeviceSavedCoroutine
import java.util.ArrayList

@HiltViewModel
class DeviceDetailViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    val datastoreRepository: DatastoreRepository,
    preferenceFactory: PreferenceFactory,
    val deviceManager: DeviceManager,
    val deviceRepository: DeviceRepository,
) : BaseViewModel() {

    /**
     * Preference with default 0: 0 shows distance in metres, any other value in feet.
     */
    private val unitType: Int by preferenceFactory.create(0, "unitType")
    private val handler = Handler(Looper.getMainLooper())

    private val currentDevice = MutableLiveData<DeviceObject>()
    // The shown device, read by the scan callback and the favourite toggle.
    @JvmField
    val deviceLive: LiveData<DeviceObject> = currentDevice

    // Whether the shown device is saved: drives the favourite icon, flipped by the toggle.
    val isSaved = MutableLiveData<Boolean>()

    /**
     * Receives a copy of the window each time, so observers never hold the list that is still
     * being changed.
     */
    private val rssiSeries = MutableLiveData<List<Double>>(emptyList())

    private val signalQuality = MutableLiveData(0f)
    val signalQualityLive: LiveData<Float> = signalQuality

    private val signalLabel = MutableLiveData("-")
    val signalLabelLive: LiveData<String> = signalLabel

    private val signalColor = MutableLiveData<Int>()
    val signalColorLive: LiveData<Int> = signalColor

    private val rssiText = MutableLiveData("RSSI: - dBm")
    val rssiTextLive: LiveData<String> = rssiText

    private val distanceText = MutableLiveData("Approx distance: -")
    val distanceTextLive: LiveData<String> = distanceText

    private val connectionLostEvent = LiveEvent<Unit>()
    val connectionLost: LiveEvent<Unit> = connectionLostEvent

    // Most recent RSSI samples, capped at 20
    private val rssiWindow = ArrayList<Double>()

    /**
     * Kept as one instance so removeListener is handed the same object that addListener got.
     */
    val rssiListener: (Int) -> Unit = { rssi -> addRssiSample(rssi) }

    init {
        // postValue lets this callback fire from any thread.
        deviceManager.onConnectionLost = { connectionLostEvent.postValue(Unit) }
    }

    fun startScan(device: DeviceObject) {
        currentDevice.value = device
        deviceManager.track(this)
        // Cleared first so a repeated startScan does not mix in earlier samples.
        rssiWindow.clear()
        rssiWindow.addAll(device.rssi)
        rssiSeries.value = rssiWindow.toList()
        viewModelScope.launch {
            deviceRepository.saveDevice(device)
            // Checked once the save is done, so the favourite icon shows the stored state.
            CheckDeviceSavedCoroutine(this@DeviceDetailViewModel, device)(this)
        }
        // With five or more stored samples a reading shows at once; with fewer, the defaults stay
        // until enough live samples arrive.
        updateSignal()
        deviceManager.addListener(rssiListener)
    }

    private fun addRssiSample(rssi: Int) {
        rssiWindow.add(rssi.toDouble())
        // Drops the oldest sample once the window passes 20, so the 21st sample pushes out the
        // first.
        if (rssiWindow.size > 20) rssiWindow.removeAt(0)
        rssiSeries.postValue(rssiWindow.toList())
        updateSignal()
    }

    override fun onCleared() {
        deviceManager.removeListener(rssiListener)
        deviceManager.release(this)
        // Drops any callbacks still queued on the main-thread handler.
        handler.removeCallbacksAndMessages(null)
    }

    private fun updateSignal() {
        // With fewer than five samples nothing is posted, and the LiveData keep their previous
        // values.
        if (rssiWindow.size < 5) return

        // toInt truncates toward zero: samples -60, -61, -60, -61, -61 average -60.6 and become
        // -60. That value falls in the above -65 band, Very Good at 0.8.
        val rssi = rssiWindow.average().toInt()
        val (
            quality, label, color,
        ) = when {
            rssi > -55 -> Triple(1.0f, "Excellent", R.color.signal_strong)
            rssi > -65 -> Triple(0.8f, "Very Good", R.color.signal_strong)
            rssi > -75 -> Triple(0.6f, "Good", R.color.color_active)
            rssi > -85 -> Triple(0.4f, "Fair", R.color.color_active)
            else -> Triple(0.2f, "Poor", R.color.alert_red)
        }

        // A zero RSSI gives -1.0, which lands in the below 1.2 branch. Otherwise -62 gives a ratio
        // of about 1.051, so the power curve yields about 1.43 m, while -50 gives 0.847, so
        // 0.847^10 is about 0.19 m.
        val distance = when {
            rssi == 0 -> Pair(-1.0, rssi)

            else -> {
                // Ratio against a -59 dBm reference signal
                val ratio = rssi * 1.0 / (-59)
                when {
                    ratio < 1.0 -> Pair(ratio.pow(10.0), rssi)
                    else -> Pair((0.89976 * ratio.pow(7.7095) + 0.111), rssi)
                }
            }
        }

        signalQuality.postValue(quality)
        signalLabel.postValue(label)
        signalColor.postValue(color)
        rssiText.postValue("RSSI: $rssi dBm")
        val distanceLabel = if (unitType == 0) {
            when {
                distance.first < 1.2 -> "< 1 m"
                else -> "${distance.first.toInt()} m"
            }
        } else {
            // Example: 1.43 m is about 4.69 ft and shows as 4 ft. Under 1.2 m the text is the
            // fixed 3.3 ft rather than the converted value.
            val feet = distance.first * 3.28084

            when {
                distance.first < 1.2 -> "< ${"%.1f".format(3.28084)} ft"
                else -> "${(feet.toInt())} ft"
            }
        }

        distanceText.postValue("Approx distance: $distanceLabel")

        // Only the Excellent band passes, with quality 1.0 for an average above -55. It vibrates
        // for 200 ms on every recompute while the average stays there.
        if (quality > 0.9f) {
            val vibrator =
                context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE)
                )
            } else {
                vibrator.vibrate(200)
            }
        }
    }

    companion object {
        /**
         * A scan result's RSSI for the shown device (DeviceScanCallback mode 0): it goes to the
         * device manager's listeners, this view model's [rssiListener] while the screen is shown.
         */
        @JvmStatic
        fun deliverRssi(viewModel: DeviceDetailViewModel, rssi: Int) = viewModel.deviceManager.deliver(rssi)
    }
}
