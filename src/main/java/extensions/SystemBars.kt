package extensions

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Shows or hides the system bars, and lets content draw under the status bar or not. */
fun Activity.setupSystemBars(fullscreen: Boolean, drawUnderStatusBar: Boolean) {
    WindowCompat.setDecorFitsSystemWindows(window, !drawUnderStatusBar)
    val controller = WindowInsetsControllerCompat(window, window.decorView)
    if (fullscreen) {
        controller.hide(WindowInsetsCompat.Type.systemBars())
    } else {
        controller.show(WindowInsetsCompat.Type.systemBars())
    }
}
