package core

import javax.inject.Inject
import javax.inject.Singleton

/** Held by the splash screen for the app's start-up work. */
@Singleton
class StartupManager @Inject constructor()
