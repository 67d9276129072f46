/*
 * Turns the connector's connection callbacks into BillingManager statuses. A connection reports
 * CONNECTED. An error reports UNAVAILABLE for BILLING_UNAVAILABLE and ERROR for any other code.
 */
package app.billing

import app.settings.BillingStatus
import billing.BillingConnector

/** Hands the connector's connection events to the manager as statuses. */
class BillingConnectionListener(private val manager: BillingManager) : BillingConnector.ConnectionListener {
    override fun onConnected(connector: BillingConnector) {
        manager.report(BillingStatus.CONNECTED)
    }

    override fun onConnectionError(connector: BillingConnector, responseCode: Int, message: String) {
        manager.report(if (responseCode == BillingConnector.BILLING_UNAVAILABLE) BillingStatus.UNAVAILABLE else BillingStatus.ERROR)
    }
}
