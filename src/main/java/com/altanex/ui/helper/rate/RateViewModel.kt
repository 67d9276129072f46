package com.altanex.ui.helper.rate

import androidx.lifecycle.viewModelScope
import app.main.BaseViewModel
import app.main.DatastoreRepository
import app.rate.SaveLaunchCountLambda
import app.rate.RatingConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject
import livedata.LiveEvent

/** Counts the app's launches and says when the rating prompt is due. */
@HiltViewModel
class RateViewModel @Inject constructor(val datastoreRepository: DatastoreRepository) : BaseViewModel() {

    var ratingConfig = RatingConfig("rating_us_on_store", 4)

    /** The stored launch count, under its key. */
    class RateState(val name: String, var count: Int)

    lateinit var rateState: RateState

    /** The rating layout to show once the launch count reaches the config's minimum, else null. */
    val eligibleRate = LiveEvent<Int?>()

    fun getEligibleRate(layoutId: Int) {
        viewModelScope.launch(errorHandler) {
            val key = ratingConfig.key
            rateState = RateState(key, datastoreRepository.preferences.getInt(key) + 1)
            SaveLaunchCountLambda(this@RateViewModel)(this)
            eligibleRate.value = if (rateState.count >= ratingConfig.minLaunches) layoutId else null
        }
    }
}
