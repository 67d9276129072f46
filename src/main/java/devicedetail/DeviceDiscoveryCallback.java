package devicedetail;

import bluetooth.DeviceFoundListener;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.altanex.feature.domain.entity.DeviceObject;
import com.altanex.feature.presentation.page.devicedetail.DeviceDetailViewModel;
import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerViewModel;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import app.main.BaseViewModel;

/**
 * Forwards the devices that classic discovery finds to the view model chosen by mode; neither
 * changes after construction.
 */
public final class DeviceDiscoveryCallback implements DeviceFoundListener {
    public final int mode;
    public final BaseViewModel model;

    public DeviceDiscoveryCallback(BaseViewModel model, int mode) {
        this.mode = mode;
        this.model = model;
    }

    /**
     * Mode 0: the detail screen records the RSSI of the device it shows (same identifier as
     * DeviceScanCallback mode 0); any other mode: the tracker names, classifies and lists it.
     */
    @Override
    public void onDeviceFound(BluetoothDevice device, int rssi) {
        if (mode == DeviceScanCallback.MODE_DETAIL) {
            DeviceDetailViewModel viewModel = (DeviceDetailViewModel) model;
            DeviceObject shown = viewModel.deviceLive.getValue();
            if (shown != null && shown.getIdentifier().equals(UUID.nameUUIDFromBytes(device.getAddress().getBytes(StandardCharsets.UTF_8)))) {
                DeviceDetailViewModel.deliverRssi(viewModel, rssi);
            }
        } else {
            DeviceTrackerViewModel viewModel = (DeviceTrackerViewModel) model;
            Log.d(viewModel.tag, "Classic discovery found: " + device.getAddress() + ", rssi: " + rssi);
            DeviceTrackerViewModel.processDevice(viewModel, device, rssi);
        }
    }

}
