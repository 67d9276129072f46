/*
 * Runnable that calls one scan method on the device tracker view model, chosen by the type code.
 * Type 0 starts a scan, while type 1 and every other value restart it, so those two branches do
 * the same thing.
 */
package app.model;

import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerViewModel;

public final class DeviceTrackerViewModelTask implements Runnable {
    public final int type;
    public final DeviceTrackerViewModel viewModel;

    public DeviceTrackerViewModelTask(DeviceTrackerViewModel deviceTrackerViewModel, int type) {
        this.type = type;
        this.viewModel = deviceTrackerViewModel;
    }

    @Override
    public final void run() {
        int type = this.type;
        DeviceTrackerViewModel deviceTrackerViewModel = this.viewModel;
        switch (type) {
            case 0:
                deviceTrackerViewModel.startScan();
                return;
            case 1:
                deviceTrackerViewModel.restartScan();
                return;
            default:
                deviceTrackerViewModel.restartScan();
                return;
        }
    }
}
