package app.settings

import android.app.Activity
import app.billing.BillingConnectionListener
import app.billing.BillingPurchaseListener
import com.altanex.ui.base.settings.CommonSettingViewModel

internal suspend fun CommonSettingViewModel.startBillingCoroutine(activity: Activity)  {
    // Once ads are removed, billing is skipped entirely and isLoading is left untouched.
    if (settingsRepository.preferences.isAdsRemoved()) return
    // billingStatusCoroutine clears this flag when a billing status arrives.
    isLoading.value = true
    val manager = billingManager
    val connector = manager.connector
    if (connector == null) {
        // First use: create the billing connector and register the listeners.
        val newConnector = K2.c_2(
            manager.context,
            manager.nonConsumableKeys,
            manager.consumableKeys,
            manager.subscriptionKeys,
            manager.key,
            manager.enableLogging
        )
        // Stored before the listeners are added, so every later call takes the else branch instead
        // of building another connector.
        manager.connector = newConnector
        newConnector.a().c.add(BillingPurchaseListener(manager, activity))
        manager.connector?.let { it.a().a.add(BillingConnectionListener(manager)) }
    } else {
        // Later calls reuse the connector already stored on the manager.
        K2.c_2.c(connector, activity, "product_remove_ads")
    }
}
