/*
 * Turns purchase callbacks into BillingManager statuses. Only the remove-ads product counts. After
 * a restore that lacks it, the listener starts buying it from the activity, so a connected user
 * who does not own it goes straight to the purchase flow.
 */
package app.billing

import android.app.Activity
import app.settings.BillingStatus
import billing.BillingConnector

/**
 * Hands purchase events to the manager; once connected and the remove-ads product is not owned yet,
 * starts its purchase from [activity].
 */
class BillingPurchaseListener(private val manager: BillingManager, private val activity: Activity) : BillingConnector.PurchaseListener {
    override fun onPurchasesRestored(connector: BillingConnector, productIds: List<String>) {
        // If the restored ids already include remove-ads, no purchase is started.
        if (BillingManager.PRODUCT_REMOVE_ADS in productIds) {
            manager.report(BillingStatus.RESTORED)
        } else if (!activity.isFinishing) {
            // The purchase starts only while the activity is not finishing. Otherwise NOT_OWNED is
            // reported instead.
            BillingConnector.startPurchase(connector, activity, BillingManager.PRODUCT_REMOVE_ADS)
        } else {
            manager.report(BillingStatus.NOT_OWNED)
        }
    }

    override fun onPurchased(connector: BillingConnector, productId: String) {
        // Purchases of other product ids report nothing.
        if (productId == BillingManager.PRODUCT_REMOVE_ADS) manager.report(BillingStatus.PURCHASED)
    }

    override fun onPurchaseFailed(connector: BillingConnector, productId: String, responseCode: Int) {
        manager.report(
            when (responseCode) {
                BillingConnector.BILLING_UNAVAILABLE -> BillingStatus.UNAVAILABLE
                // For example, code 1 gives CANCELED, and any code other than 1 and
                // BILLING_UNAVAILABLE gives ERROR.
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
