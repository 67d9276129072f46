package devicedetail

import ads.AdsInitializer
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.e_2
import com.altanex.feature.presentation.page.devicedetail.DeviceDetailViewModel
import common.SaveType
import kotlinx.coroutines.launch

class InitAdsLaunchLambda(
    private val viewModel: DeviceDetailViewModel,
    private val context: Context
) : (String, SaveType) -> Unit {

    override fun invoke(text: String, saveType: SaveType) {
        // Runs in viewModelScope, so it is cancelled along with the view model.
        viewModel.viewModelScope.launch {
            AdsInitializer.initialize(e_2.s(context), null)

            // The ads flag is saved only after initialize returns without throwing.
            val dataStore = viewModel.datastoreRepository.dataStore
            dataStore.save(dataStore.adsKey, true)
        }
    }
}
