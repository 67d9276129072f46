package app.model;

import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerViewModel;

import devicedetail.DeviceScanCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Type 0 starts a scan. Type 1 and every other value restart it, so only 0 behaves differently.
 */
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
                Intrinsics.checkNotNullParameter(deviceTrackerViewModel, "this$0");
                // The null check above runs before the scan starts, so a missing view model fails
                // at that check rather than at this call.
                deviceTrackerViewModel.startScan();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(deviceTrackerViewModel, "this$0");
                deviceTrackerViewModel.restartScan();
                return;
            default:
                int detailMode = DeviceScanCallback.MODE_DETAIL;
                Intrinsics.checkNotNullParameter(deviceTrackerViewModel, "this$0");
                deviceTrackerViewModel.restartScan();
                return;
        }
    }
}
