package app.billing

import app.settings.BillingStatus

/** Hands the connector's connection events to the manager as statuses. */
class BillingConnectionListener(private val manager: BillingManager) : K2.c_2.ConnectionListener {
    override fun onConnected(connector: K2.c_2) {
        manager.report(BillingStatus.CONNECTED)
    }

    override fun onConnectionError(connector: K2.c_2, responseCode: Int, message: String) {
        manager.report(if (responseCode == K2.c_2.BILLING_UNAVAILABLE) BillingStatus.UNAVAILABLE else BillingStatus.ERROR)
    }
}
