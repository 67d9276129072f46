package run

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import com.trithuc.app.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Starts the app as the launcher does, in Robolectric, lets time pass as a waiting user would, then
 * prints the screen shown and its text and writes a screenshot to target/screen-*.png.
 * Run: mvn -B -q test -Dtest=AppLauncher   (not part of the test suite: its name ends in Launcher)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // A device creates the manifest's providers as the app's process starts; Robolectric does
        // not, so the launcher starts androidx.startup's, which feeds ProcessLifecycleOwner.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        var controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        report(controller.get(), "at start")
        repeat(3) {
            wait(1)
            report(controller.get(), "after ${it + 1} s")
        }
        // The user leaves and starts the app again; the rating prompt is due at the fourth launch.
        for (launch in 2..4) {
            controller.pause().stop().destroy()
            wait(1)
            controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
            wait(3)
            report(controller.get(), "launch $launch after 3 s")
        }
        // "Later" closes the prompt; then the user leaves the tracker for a while and comes back.
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_NEGATIVE)?.performClick()
        wait(1)
        controller.pause().stop()
        wait(1)
        controller.restart().resume()
        wait(1)
        report(controller.get(), "back in the foreground")
    }

    /** Lets looper time pass with real time, so the app's background reads land as on a device. */
    private fun wait(seconds: Int) = repeat(seconds * 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(100)
    }

    private fun report(activity: AppCompatActivity, moment: String) {
        val host = activity.supportFragmentManager.fragments.firstOrNull { it is NavHostFragment }
        val screen: Fragment? = host?.childFragmentManager?.primaryNavigationFragment
        val texts = mutableListOf<String>()
        collectTexts(activity.window.decorView, texts)
        println("[$moment] screen: ${screen?.javaClass?.simpleName}; title: ${activity.supportActionBar?.title}")
        println("[$moment] text: ${texts.joinToString(" | ")}")
        for (dialog in ShadowDialog.getShownDialogs().filter { it.isShowing }) {
            val shown = mutableListOf<String>().also { collectTexts(dialog.window!!.decorView, it) }
            println("[$moment] dialog over it: ${shown.joinToString(" | ")}")
            screenshot(dialog.window!!.decorView, "$moment dialog")
        }
        screenshot(activity.window.decorView, moment)
    }

    private fun screenshot(root: View, moment: String) {
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screen-${moment.replace(' ', '-')}.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("[$moment] screenshot: ${file.absolutePath}")
        }
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
