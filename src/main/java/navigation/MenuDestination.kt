package navigation

/** Asks for the settings screen. */
object MenuDestination
