package launcher

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens an app's store page: the store app when there is one, else the store's web page. */
object AppLauncher {
    @JvmStatic
    fun marketUri(packageName: String): Uri = Uri.parse("market://details?id=$packageName")

    @JvmStatic
    fun webUri(packageName: String): Uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")

    /** Returns false when no activity could show the page. */
    @JvmStatic
    fun openApp(context: Context, packageName: String): Boolean {
        for (uri in listOf(marketUri(packageName), webUri(packageName))) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
                return true
            } catch (e: ActivityNotFoundException) {
                // next form
            }
        }
        return false
    }
}
