package devicedetail

import com.altanex.feature.domain.entity.DeviceObject
import com.altanex.feature.presentation.page.devicedetail.DeviceDetailViewModel
import app.device.delete
import app.device.insert
import kotlinx.coroutines.CoroutineScope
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
            block = { viewModel.deviceRepository.insert(device) },
        )
    } else {
        stateCallback.invoke(false)
        withContext(
            context = Dispatchers.IO,
            block = { viewModel.deviceRepository.delete(device) },
        )
    }
}

/**
 * The favourite toggle's coroutine: saves or removes [device] as [favorite] says, telling
 * [stateCallback] (the toast) the new state first.
 */
class ToggleSavedDeviceCoroutine(
    private val favorite: Boolean,
    private val stateCallback: (Any?) -> Any,
    private val viewModel: DeviceDetailViewModel,
    private val device: DeviceObject,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        saveDeviceStateSuspend(favorite, { saved -> stateCallback(saved) }, viewModel, device)
    }
}
