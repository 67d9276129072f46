/*
 * Starts the remove-ads purchase unless ads are already removed. The first call only creates the
 * BillingConnector, stores it on the billing manager and registers purchase and connection
 * listeners, leaving isLoading true. A later call, with the connector already stored, launches the
 * purchase of PRODUCT_REMOVE_ADS.
 */
package app.settings

import android.app.Activity
import app.billing.BillingConnectionListener
import app.billing.BillingManager
import app.billing.BillingPurchaseListener
import billing.BillingConnector
import com.altanex.ui.base.settings.CommonSettingViewModel

internal suspend fun CommonSettingViewModel.startBillingCoroutine(activity: Activity)  {
    // Returns before isLoading is set, so a user who already removed ads never sees the loading
    // state.
    if (settingsRepository.preferences.isAdsRemoved()) return
    isLoading.value = true
    val manager = billingManager
    val connector = manager.connector
    if (connector == null) {
        // First use: create the billing connector and register the listeners.
        val newConnector = BillingConnector(
            manager.context,
            manager.nonConsumableKeys,
            manager.consumableKeys,
            manager.subscriptionKeys,
            manager.key,
            manager.enableLogging
        )
        manager.connector = newConnector
        // Both listeners receive the manager, and the purchase listener also holds the activity
        // passed to this first call.
        newConnector.listeners().purchaseListeners.add(BillingPurchaseListener(manager, activity))
        newConnector.listeners().connectionListeners.add(BillingConnectionListener(manager))
    } else {
        BillingConnector.startPurchase(connector, activity, BillingManager.PRODUCT_REMOVE_ADS)
    }
}
