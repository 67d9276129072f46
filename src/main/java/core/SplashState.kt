package core

/** Whether the splash screen is on screen (between its onStart and onStop). */
object SplashState {
    @JvmField var isShowing = false
}
