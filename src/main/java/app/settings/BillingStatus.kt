package app.settings

/** What the billing connector last reported; the settings screen reacts to each. */
enum class BillingStatus {
    CONNECTED,
    PURCHASED,
    RESTORED,
    NOT_OWNED,
    CANCELED,
    UNAVAILABLE,
    ERROR,
}
