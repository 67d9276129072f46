package core

import javax.inject.Inject
import javax.inject.Singleton

/** Held by the splash screen for what the app launches into. */
@Singleton
class LaunchManager @Inject constructor()
