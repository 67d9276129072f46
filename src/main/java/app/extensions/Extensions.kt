package app.extensions

import android.app.Activity
import android.util.Log
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController

/** Draws the activity edge to edge: content under the status bar and, if asked, the navigation bar. */
fun Activity.applyFullScreen(underStatusBar: Boolean, underNavigationBar: Boolean) {
    WindowCompat.setDecorFitsSystemWindows(window, !(underStatusBar && underNavigationBar))
}

fun simpleClassName(any: Any): String = any.javaClass.simpleName

/** Observes while the fragment's view lives. */
fun Fragment.observe(liveData: LiveData<*>, observer: (Any?) -> Unit) {
    liveData.observe(viewLifecycleOwner) { observer(it) }
}

/** Runs a navigation action only if the current destination has it, so a double tap can't crash. */
fun Fragment.safeNavigate(actionId: Int) {
    val navController = findNavController()
    if (navController.currentDestination?.getAction(actionId) != null) {
        navController.navigate(actionId)
    } else {
        Log.d(javaClass.simpleName, "safeNavigate: no action $actionId here")
    }
}

/** A transparent status bar lets the screen draw under it; light means dark status bar icons. */
fun Activity.setStatusBarStyle(transparent: Boolean, lightStatusBar: Boolean) {
    if (transparent) {
        window.statusBarColor = android.graphics.Color.TRANSPARENT
    }
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = lightStatusBar
}
