/*
 * Receives Bluetooth LE scan results and failures and routes them by mode to one of two view
 * models. In mode 0 the detail view model is told the RSSI of the device it currently shows,
 * matched by comparing its identifier with a name-based UUID of the scanned address. Other modes
 * log each result and hand the device and RSSI to the tracker view model's processDevice. Failures
 * get tracker handling only when mode is exactly 1; mode 0 and all other modes just call the
 * superclass.
 */
package devicedetail;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.altanex.feature.domain.entity.DeviceObject;
import com.altanex.feature.presentation.page.devicedetail.DeviceDetailViewModel;
import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;
import java.util.UUID;

import app.model.DeviceTrackerViewModelTask;
import kotlin.text.Charsets;
import app.main.BaseViewModel;

public final class DeviceScanCallback extends ScanCallback {
    public static final int MODE_DETAIL = 0;
    // 0: device detail screen, anything else: device tracker screen
    public final int mode;
    /**
     * Cast to DeviceDetailViewModel or DeviceTrackerViewModel according to mode, so a mismatched
     * pair throws ClassCastException on the first callback that casts it.
     */
    public final BaseViewModel target;

    public DeviceScanCallback(BaseViewModel baseViewModel, int mode) {
        this.mode = mode;
        this.target = baseViewModel;
    }

    @Override
    public void onScanFailed(int errorCode) {
        switch (this.mode) {
            case MODE_DETAIL:
                super.onScanFailed(errorCode);
                return;
            case 1:
                super.onScanFailed(errorCode);
                DeviceTrackerViewModel deviceTrackerViewModel = (DeviceTrackerViewModel) this.target;
                // Marks the scan as stopped before any status is posted.
                deviceTrackerViewModel.scanning = false;
                Log.e(deviceTrackerViewModel.tag, "Scan failed with error code: " + errorCode);
                // postValue may be called from any thread, and observers receive the text on the
                // main thread.
                MutableLiveData scanStatus = deviceTrackerViewModel.mutableScanStatus;
                // The four ScanCallback failure constants get a text. Any other code is reported
                // with its number.
                if (errorCode != SCAN_FAILED_ALREADY_STARTED) {
                    scanStatus.postValue(errorCode != SCAN_FAILED_APPLICATION_REGISTRATION_FAILED ? errorCode != SCAN_FAILED_INTERNAL_ERROR ? errorCode != SCAN_FAILED_FEATURE_UNSUPPORTED ? "SCAN FAILED: " + errorCode : "ERROR: Feature unsupported" : "ERROR: Internal error" : "ERROR: App registration failed");
                    return;
                } else {
                    // In the already-started case, this branch posts its text, stops scanning,
                    // clears the handler queue and schedules a DeviceTrackerViewModelTask with
                    // argument 2 after 500 ms; the other codes only post a status.
                    scanStatus.postValue("ERROR: Scan already started");
                    deviceTrackerViewModel.stopScan();
                    // A null token removes every pending callback and message on this handler, so
                    // only the task posted next stays queued.
                    deviceTrackerViewModel.handler.removeCallbacksAndMessages(null);
                    deviceTrackerViewModel.handler.postDelayed(new DeviceTrackerViewModelTask(deviceTrackerViewModel, 2), 500L);
                    return;
                }
            default:
                super.onScanFailed(errorCode);
        }
    }

    @Override
    public void onScanResult(int callbackType, ScanResult scanResult) {
        UUID identifier;
        switch (this.mode) {
            case MODE_DETAIL:
                Intrinsics.checkNotNullParameter(scanResult, "result");
                super.onScanResult(callbackType, scanResult);
                BluetoothDevice device = scanResult.getDevice();
                DeviceDetailViewModel deviceDetailViewModel = (DeviceDetailViewModel) this.target;
                // If no device is shown, or the shown device has no identifier, the result is
                // ignored.
                DeviceObject deviceObject = deviceDetailViewModel.deviceLive.getValue();
                if (deviceObject != null) {
                    identifier = deviceObject.getIdentifier();
                } else {
                    identifier = null;
                }
                if (identifier != null) {
                    Charset charset = Charsets.UTF_8;
                    String address = device.getAddress();
                    Intrinsics.checkNotNullExpressionValue(address, "getAddress(...)");
                    // These are the UTF-8 bytes of the address string. The same address always
                    // maps to the same UUID, so the identifier can be compared directly.
                    byte[] bytes = address.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    // The device identifier is a name-based UUID of the MAC address
                    if (Intrinsics.areEqual(identifier, UUID.nameUUIDFromBytes(bytes))) {
                        DeviceDetailViewModel.deliverRssi(deviceDetailViewModel, scanResult.getRssi());
                        return;
                    }
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(scanResult, "result");
                super.onScanResult(callbackType, scanResult);
                BluetoothDevice foundDevice = scanResult.getDevice();
                DeviceTrackerViewModel deviceTrackerViewModel = (DeviceTrackerViewModel) this.target;
                String tag = deviceTrackerViewModel.tag;
                String foundAddress = foundDevice.getAddress();
                String name = foundDevice.getName();
                // getName can return null, which is logged as the text null.
                Log.d(tag, "Modern scan found: " + foundAddress + ", name: " + name + ", rssi: " + scanResult.getRssi());
                // Every result is passed on; this callback does no filtering or deduplication of
                // its own.
                DeviceTrackerViewModel.processDevice(deviceTrackerViewModel, foundDevice, scanResult.getRssi());
                return;
        }
    }
}
