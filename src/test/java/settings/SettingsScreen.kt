package settings

import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import app.toolbar.ToolbarManager
import com.trithuc.app.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app started as the launcher starts it, taken past the splash to the settings screen. */
class SettingsScreen {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity get() = controller.get()

    fun screen() = (activity.supportFragmentManager.fragments.first { it is NavHostFragment })
        .childFragmentManager.primaryNavigationFragment

    /** The common settings shown inside the settings screen. */
    fun content() = screen()!!.childFragmentManager.fragments.single() as app.settings.SettingsFragment

    fun openSettings(): SettingsScreen {
        idle(3)
        activity.findViewById<Toolbar>(com.trithuc.app.R.id.toolbar).menu
            .performIdentifierAction(ToolbarManager.RIGHT_ACTION, 0)
        idle(1)
        return this
    }

    companion object {
        /** The store keeps one instance per test run: every test starts with nothing bought. */
        fun nothingBought(repository: app.main.DatastoreRepository) {
            kotlinx.coroutines.runBlocking { repository.preferences.saveBoolean(repository.preferences.removeAdsKey, false) }
            app.ads.AdsConfig.adsRemoved = false
        }

        fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

        /** Lets the store's background writes and reads land, running what they post back. */
        fun waitUntil(done: () -> Boolean) {
            repeat(300) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if (done()) return
                Thread.sleep(10)
            }
            assertTrue("timed out", done())
        }
    }
}
