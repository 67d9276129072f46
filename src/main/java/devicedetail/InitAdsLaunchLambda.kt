/*
 * When invoked, launches in the view model's scope to initialise MobileAds with the application
 * context. It then passes the data store's adsKey and true to saveBoolean in the same coroutine.
 */
package devicedetail

import com.google.android.gms.ads.MobileAds
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.altanex.feature.presentation.page.devicedetail.DeviceDetailViewModel
import common.SaveType
import kotlinx.coroutines.launch

class InitAdsLaunchLambda(
    private val viewModel: DeviceDetailViewModel,
    private val context: Context
) : (String, SaveType) -> Unit {

    override fun invoke(text: String, saveType: SaveType) {
        viewModel.viewModelScope.launch {
            MobileAds.initialize(context.applicationContext)

            val dataStore = viewModel.datastoreRepository.dataStore
            dataStore.saveBoolean(dataStore.adsKey, true)
        }
    }
}
