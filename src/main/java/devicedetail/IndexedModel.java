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
 * Pairs a view model with an index; neither changes after construction.
 */
public final class IndexedModel implements DeviceFoundListener {
    public final int index;
    public final BaseViewModel model;

    public IndexedModel(BaseViewModel model, int index) {
        this.index = index;
        this.model = model;
    }

    /**
     * Index 0: the detail screen records the RSSI of the device it shows (same identifier as
     * DeviceScanCallback mode 0); any other index: the tracker names, classifies and lists it.
     */
    @Override
    public void onDeviceFound(BluetoothDevice device, int rssi) {
        if (index == 0) {
            DeviceDetailViewModel viewModel = (DeviceDetailViewModel) model;
            DeviceObject shown = (DeviceObject) viewModel.deviceLive.getValue();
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
