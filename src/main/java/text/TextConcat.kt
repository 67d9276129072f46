package text

import android.util.Log

/** Log lines built from a message and a number. */
object TextConcat {
    @JvmStatic
    fun logCount(prefix: String, count: Int, tag: String) {
        Log.d(tag, prefix + count)
    }
}
