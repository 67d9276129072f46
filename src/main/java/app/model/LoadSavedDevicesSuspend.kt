package app.model

import android.util.Log
import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerViewModel

/**
 * Collects the saved devices of [viewModel]'s repository into the view model; errors are logged.
 */
suspend fun loadSavedDevicesSuspend(viewModel: DeviceTrackerViewModel) {
    // collect suspends while the flow emits. A failure ends collection and is logged, not
    // rethrown.
    try {
        viewModel.deviceRepository.getSavedDevices()
            .collect(FoldStateCollector(viewModel, 0))
    } catch (exception: Exception) {
        Log.e(viewModel.tag3, "Error loading saved devices", exception)
    }
}
