package app.model

import android.util.Log
import com.altanex.feature.domain.entity.DeviceObject
import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerViewModel
import kotlinx.coroutines.flow.onEach

/**
 * Collects the saved devices of [viewModel]'s repository into the view model; errors are logged.
 */
suspend fun loadSavedDevicesSuspend(viewModel: DeviceTrackerViewModel) {
    // collect suspends while the flow emits. A failure ends collection and is logged, not
    // rethrown.
    try {
        viewModel.deviceRepository.getSavedDevices()
            // A device saved since the scan found it leaves "Others" at once: it is listed once.
            .onEach { saved -> removeSavedFromOthers(viewModel, saved) }
            .collect(FoldStateCollector(viewModel, 0))
    } catch (exception: Exception) {
        Log.e(viewModel.logTag, "Error loading saved devices", exception)
    }
}

private fun removeSavedFromOthers(viewModel: DeviceTrackerViewModel, saved: List<DeviceObject>) {
    val ids = saved.mapTo(HashSet()) { it.identifier }
    val others = viewModel.otherDeviceList
    if (others.removeAll { it.identifier in ids }) viewModel.mutableOtherDevices.postValue(ArrayList(others))
}
