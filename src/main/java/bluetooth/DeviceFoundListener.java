package bluetooth;

import android.bluetooth.BluetoothDevice;

/** Receives the devices that classic Bluetooth discovery finds, with their signal strength. */
public interface DeviceFoundListener {
    void onDeviceFound(BluetoothDevice device, int rssi);
}
