package app.billing

import android.content.Context
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.settings.BillingStatus
import billing.BillingConnector

/**
 * The settings screen's billing state: observable as the last [BillingStatus], holding what the
 * billing connector is built from and, once built, the connector itself.
 */
class BillingManager(
    val context: Context,
    val nonConsumableKeys: List<String>,
    val consumableKeys: List<String>,
    val subscriptionKeys: List<String>,
    val key: String,
    val enableLogging: Boolean,
) : MutableLiveData<BillingStatus>() {
    var connector: BillingConnector? = null

    /** Sets the status at once on the main thread (so none is merged away), else posts it. */
    fun report(status: BillingStatus) {
        if (Looper.myLooper() == Looper.getMainLooper()) value = status else postValue(status)
    }

    companion object {
        const val PRODUCT_REMOVE_ADS = "product_remove_ads"
    }
}
