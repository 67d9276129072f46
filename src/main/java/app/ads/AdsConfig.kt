package app.ads

/** Process-wide ad switches: ads stay off once the user is ad-free or bought their removal. */
object AdsConfig {
    @JvmField var adFree = false
    @JvmField var adsRemoved = false
    /** Set before the app sends the user elsewhere, so coming back shows no app-open ad. */
    @JvmField var isExternalNavigation = false

    @JvmStatic
    val adsDisabled: Boolean
        get() = adFree || adsRemoved
}
