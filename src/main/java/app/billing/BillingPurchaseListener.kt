package app.billing

import android.app.Activity
import app.settings.BillingStatus

/**
 * Hands purchase events to the manager; once connected and the remove-ads product is not owned yet,
 * starts its purchase from [activity].
 */
class BillingPurchaseListener(private val manager: BillingManager, private val activity: Activity) : K2.c_2.PurchaseListener {
    override fun onPurchasesRestored(connector: K2.c_2, productIds: List<String>) {
        if (BillingManager.PRODUCT_REMOVE_ADS in productIds) {
            manager.report(BillingStatus.RESTORED)
        } else if (!activity.isFinishing) {
            K2.c_2.c(connector, activity, BillingManager.PRODUCT_REMOVE_ADS)
        } else {
            manager.report(BillingStatus.NOT_OWNED)
        }
    }

    override fun onPurchased(connector: K2.c_2, productId: String) {
        if (productId == BillingManager.PRODUCT_REMOVE_ADS) manager.report(BillingStatus.PURCHASED)
    }

    override fun onPurchaseFailed(connector: K2.c_2, productId: String, responseCode: Int) {
        manager.report(
            when (responseCode) {
                K2.c_2.BILLING_UNAVAILABLE -> BillingStatus.UNAVAILABLE
                USER_CANCELED -> BillingStatus.CANCELED
                else -> BillingStatus.ERROR
            }
        )
    }

    private companion object {
        /** Google Play Billing's response code USER_CANCELED. */
        const val USER_CANCELED = 1
    }
}
