package helper

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Activity chores a screen does on leaving. */
class ActivityHelper(private val activity: Activity) {
    /** Lets go of the keyboard and of the view that holds focus, so nothing left behind keeps them. */
    fun release() {
        val focused = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(focused.windowToken, 0)
        focused.clearFocus()
    }
}
