/*
 * When invoked, saves the view model's rate-state count as an int preference keyed by the state's
 * name.
 */
package app.rate

import com.altanex.ui.helper.rate.RateViewModel

class SaveLaunchCountLambda(
    val viewModel: RateViewModel
) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        viewModel.datastoreRepository.preferences.saveInt(viewModel.rateState.name, viewModel.rateState.count)
    }
}
