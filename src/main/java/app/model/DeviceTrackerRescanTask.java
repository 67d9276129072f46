/*
 * Runnable that performs one of two device tracker scan resets, chosen by the type code passed in.
 * Type 0 works only on the view model: it stops scanning, empties the other-device list and
 * publishes that empty list, then schedules a restart 300 ms later on the view model's handler.
 * Any other type resets the fragment's two Bluetooth flags, replays the binding's animation and
 * restarts the scan at once.
 */
package app.model;

import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;
import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerFragment;
import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import ui.binding.DeviceTrackerBindingBase;

public final class DeviceTrackerRescanTask implements Runnable {
    public final int type;
    public final DeviceTrackerFragment fragment;

    public DeviceTrackerRescanTask(DeviceTrackerFragment deviceTrackerFragment, int type) {
        this.type = type;
        this.fragment = deviceTrackerFragment;
    }

    @Override
    public final void run() {
        int type = this.type;
        DeviceTrackerFragment deviceTrackerFragment = this.fragment;
        switch (type) {
            case 0:
                DeviceTrackerViewModel deviceTrackerViewModel = deviceTrackerFragment.getDeviceTrackerViewModel();
                String tag = deviceTrackerViewModel.logTag;
                Log.d(tag, "Rescan requested");
                deviceTrackerViewModel.stopScan();
                ArrayList otherDevices = deviceTrackerViewModel.otherDeviceList;
                otherDevices.clear();
                // A copy of the now-empty list is published, so later changes to otherDeviceList do
                // not change the value observers already hold.
                deviceTrackerViewModel.mutableOtherDevices.setValue(new ArrayList(otherDevices));
                Log.d(tag, "Refreshing favorite devices");
                // Every pending callback and message on this handler is dropped first, so repeated
                // rescan requests within the 300 ms delay collapse into a single restart instead
                // of queuing several.
                deviceTrackerViewModel.handler.removeCallbacksAndMessages(null);
                // Task type 1 calls restartScan, so the scan restarts only after the delay, not
                // during the clear above.
                deviceTrackerViewModel.handler.postDelayed(new DeviceTrackerViewModelTask(deviceTrackerViewModel, 1), 300L);
                return;
            default:
                deviceTrackerFragment.bluetoothOperationsStarted = false;
                deviceTrackerFragment.enableBluetoothRequested = false;
                DeviceTrackerBindingBase deviceTrackerBindingBase = (DeviceTrackerBindingBase) deviceTrackerFragment.getBinding();
                // The binding must exist when this runs; a null binding fails this check with an
                // exception before the animation is touched.
                Intrinsics.checkNotNull(deviceTrackerBindingBase);
                LottieAnimationView lottieAnimationView = deviceTrackerBindingBase.animationView;
                lottieAnimationView.playAnimation();
                deviceTrackerFragment.getDeviceTrackerViewModel().restartScan();
                return;
        }
    }
}
