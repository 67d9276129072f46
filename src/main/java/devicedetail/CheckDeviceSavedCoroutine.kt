/*
 * Coroutine block that checks whether the device's identifier exists in the view model's device
 * repository and publishes that answer to isSaved.
 */
package devicedetail

import app.device.exists
import com.altanex.feature.domain.entity.DeviceObject
import com.altanex.feature.presentation.page.devicedetail.DeviceDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckDeviceSavedCoroutine(
    private val viewModel: DeviceDetailViewModel,
    private val device: DeviceObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.deviceRepository
        val identifier = device.identifier
        // The lookup runs on Dispatchers.IO and the coroutine suspends until it returns, so the
        // launching dispatcher is not blocked.
        val exists = withContext(Dispatchers.IO) {
            repository.exists(identifier)
        }

        // postValue may be called from any thread; observers get the value later on the main
        // thread, and only the latest of rapid posts is delivered.
        viewModel.isSaved.postValue(exists)
    }
}
