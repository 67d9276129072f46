package ui.binding;

import com.altanex.feature.R;
import com.altanex.feature.domain.entity.DeviceObject;

import java.util.List;

/** What a device row of the tracker shows: name, category and address, last signal, category icon. */
public final class DeviceRow {
    private DeviceRow() {
    }

    public static void bind(ItemCardBindingBase binding, DeviceObject device) {
        binding.titleText.setText(device.getName());
        binding.subtitleText.setText(device.getType() + " \u00b7 " + device.getAddress());
        binding.valueText.setText(rssiText(device.getRssi()));
        binding.iconView.setImageResource(iconFor(device.getType()));
    }

    /** The latest RSSI sample, e.g. "-67 dBm"; empty while the device has not been seen. */
    public static String rssiText(List<Double> samples) {
        if (samples.isEmpty()) {
            return "";
        }
        return Math.round(samples.get(samples.size() - 1)) + " dBm";
    }

    /** The icon of a category that DeviceTrackerViewModel.processDevice gives. */
    public static int iconFor(String type) {
        switch (type) {
            case "Phone":
                return R.drawable.ic_device_phone;
            case "Tablet":
                return R.drawable.ic_device_tablet;
            case "Computer":
                return R.drawable.ic_device_computer;
            case "TV":
                return R.drawable.ic_device_tv;
            case "Watch":
                return R.drawable.ic_device_watch;
            case "Audio Device":
                return R.drawable.ic_device_audio;
            default:
                return R.drawable.ic_device_bluetooth;
        }
    }
}
