package devicedetail

import com.altanex.feature.domain.entity.DeviceObject
import com.altanex.feature.presentation.page.devicedetail.DeviceDetailViewModel
import app.device.DeviceDeleteContinuation
import app.device.DeviceInsertContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports [favorite] to [stateCallback], then runs the matching insert or delete block
 * for [device] against the view model's repository on the IO dispatcher.
 */
suspend fun saveDeviceStateSuspend(
    favorite: Boolean,
    stateCallback: (Boolean) -> Unit,
    viewModel: DeviceDetailViewModel,
    device: DeviceObject,
) {
    // The callback runs before the repository write, so the caller sees the new state even if the
    // write later fails.
    if (favorite) {
        stateCallback.invoke(true)
        // withContext suspends here until the insert block has finished.
        withContext(
            context = Dispatchers.IO,
            block = DeviceInsertContinuation(viewModel.deviceRepository, device, null),
        )
    } else {
        stateCallback.invoke(false)
        withContext(
            context = Dispatchers.IO,
            block = DeviceDeleteContinuation(viewModel.deviceRepository, device, null),
        )
    }
}
