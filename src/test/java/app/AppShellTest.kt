/*
 * Drives MainActivity under Robolectric through the app shell's behaviour: the splash handing over
 * to the tracker, ad setup and the ad-free path, the update check, launch counting and the rate
 * prompt at the fourth launch, the app-open ad on return, loading and error dialogs, dialog
 * images, and the window's insets, fold state and keyboard. Each test builds its activity through
 * start, which stores the controller so that toBackgroundAndBack, processStarted and later
 * launches act on that same activity. idle moves the main looper's clock forward so that delayed
 * posts such as the splash timer run. resetAds runs after every test and puts the AdsConfig flags
 * back to false, so a test that sets them does not leak into the next.
 */
package app

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.fragment.app.DialogFragment
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import app.ads.AdsConfig
import app.fragments.currentFragment
import app.model.FoldStateCollector
import app.startup.AppStartupLambda
import app.toolbar.ToolbarManager
import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerFragment
import com.altanex.feature.presentation.page.splash.SplashFragment
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.trithuc.app.App
import com.trithuc.app.MainActivity
import dialog.CustomDialogBuilder
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import settings.SettingsScreen.Companion.waitUntil
import java.time.Duration

/** The app shell's jobs: start, ads, update, rating, loading and errors, window (J1, J9–J13). */
@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    /**
     * Set only by start; reading it before any start throws UninitializedPropertyAccessException,
     * and the rating test relies on launch 1 having set it before later launches destroy it.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Runs every main-looper task whose time falls within the next given seconds and advances the
     * fake clock; idle(0) runs only the tasks that are already due.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * With passSplash true it idles 2 s so the tracker has replaced the splash before the caller
     * looks; setup() takes the activity through create, start and resume and makes it visible.
     */
    private fun start(passSplash: Boolean = true): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        if (passSplash) idle(2)
        return controller.get()
    }

    /**
     * Every test resets the three AdsConfig flags, including isExternalNavigation, which the
     * store-page path in the app-open-ad test depends on.
     */
    @After
    fun resetAds() {
        AdsConfig.adFree = false
        AdsConfig.adsRemoved = false
        AdsConfig.isExternalNavigation = false
    }

    @Test
    fun startShowsSplashThenTracker() {
        // The splash is skipped here so it can be seen as the first screen before the 2 s pass.
        val activity = start(passSplash = false)
        assertTrue(currentFragment(activity) is SplashFragment)
        idle(2)
        assertTrue(currentFragment(activity) is DeviceTrackerFragment)
        // The splash left the back stack: back now leaves the app.
        activity.onBackPressedDispatcher.onBackPressed()
        // isFinishing shows that back reached the activity itself instead of popping the splash.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun adsStartWithTheAppAndTheTrackerShowsABanner() {
        // This is checked before start, so the SDK must already be initialized when the
        // application is created, not when the activity is.
        assertTrue(MobileAds.isInitialized())
        val activity = start()
        // An identity check: the manager must hold this very activity, not merely some
        // MainActivity.
        assertTrue(activity.appOpenAdsManager.currentActivity === activity)
        idle(1)
        val root = currentFragment(activity)!!.requireView()
        // findAll includes hidden views, so isShown is what requires the banner and all of its
        // ancestors to be visible.
        assertTrue(findAll(root).any { it is AdView && it.isShown })
    }

    @Test
    fun adFreeUsersGetNoAdsSdk() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as App
        // The remove-ads preference is stored first, because the startup lambda invoked next is
        // expected to read it and set both flags.
        app.datastoreRepository.preferences.saveBoolean(app.datastoreRepository.preferences.removeAdsKey, true)
        AppStartupLambda(app).invoke(null)
        assertTrue(AdsConfig.adFree)
        assertTrue(AdsConfig.adsDisabled)
    }

    @Test
    fun debugBuildChecksForAnUpdateOnTheFakeManager() {
        val activity = start()
        // inAppUpdate is declared two classes above MainActivity, so the lookup starts at
        // superclass.superclass; moving or renaming that field makes this throw
        // NoSuchFieldException.
        val update = activity.javaClass.superclass.superclass.getDeclaredField("inAppUpdate")
            .apply { isAccessible = true }.get(activity) as app.update.InAppUpdate
        // The cast throws ClassCastException when the activity's update manager is not the fake
        // one.
        val manager = update.appUpdateManager as FakeAppUpdateManager
        // The fake reports an immediate update, and the check at start opened its flow.
        assertTrue(manager.isImmediateFlowVisible)
    }

    @Test
    fun splashCountsTheLaunchForRating() = runBlocking {
        val preferences = (RuntimeEnvironment.getApplication() as App).datastoreRepository.preferences
        // The count persists in the preferences, so the test compares against the value before
        // start rather than a fixed number.
        val before = preferences.getInt("rating_us_on_store")
        start()
        assertEquals(before + 1, preferences.getInt("rating_us_on_store"))
    }

    @Test
    fun fourthLaunchShowsTheRatePromptWhoseRateActionOpensTheStorePage() {
        val preferences = (RuntimeEnvironment.getApplication() as App).datastoreRepository.preferences
        // Resetting to 0 makes the fourth launch the one that reaches 4.
        runBlocking { preferences.saveInt("rating_us_on_store", 0) }
        for (launch in 1..4) {
            // The previous activity is fully destroyed before each new launch, as it is when a
            // user leaves and starts the app again.
            if (launch > 1) controller.pause().stop().destroy()
            start(passSplash = false)
            // The splash raises the count asynchronously, so the loop waits until the count equals
            // this launch's number before it checks for a dialog.
            waitUntil { runBlocking { preferences.getInt("rating_us_on_store") } == launch }
            idle(2)
            // Launches 1 to 3 must show no dialog at all.
            if (launch < 4) assertNull(ShadowDialog.getLatestDialog())
        }
        val activity = controller.get()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(prompt.isShowing && "Enjoying Bluetooth Finder?" in texts(prompt))
        // It stays over the tracker once the splash has gone.
        assertTrue(currentFragment(activity) is DeviceTrackerFragment)
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(0)
        // The rate action must start an activity whose data is the store URI built from the
        // activity's own package name.
        assertEquals(Uri.parse("market://details?id=${activity.packageName}"), shadowOf(activity).nextStartedActivity.data)
        assertFalse(prompt.isShowing)
    }

    @Test
    fun returningToTheForegroundShowsTheAppOpenAdButNotAfterAStorePage() {
        start(passSplash = false)
        // ON_START is delivered while the splash is still shown, and no ad may appear over it.
        processStarted()
        // Not at start, over the splash.
        assertTrue(shownAds().isEmpty())
        idle(2)
        toBackgroundAndBack()
        // single throws unless exactly one ad dialog is showing after the return.
        val ad = shownAds().single()
        // The first TextView in depth-first order in the ad's window is clicked, and that click
        // must close the ad.
        findAll(ad.window!!.decorView).first { it is TextView }.performClick()
        assertFalse(ad.isShowing)

        // The app sent the user to a store page (the settings' rate button): no ad on the way back.
        val activity = controller.get()
        // The toolbar's right action opens settings, where the second setting button starts a
        // store page.
        activity.findViewById<Toolbar>(com.trithuc.app.R.id.toolbar).menu.performIdentifierAction(ToolbarManager.RIGHT_ACTION, 0)
        idle(1)
        activity.findViewById<TextView>(com.altanex.ui.R.id.secondSettingButton).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        toBackgroundAndBack()
        // This return follows the store page, so no ad may show this time.
        assertTrue(shownAds().isEmpty())
    }

    /**
     * Ad dialogs are found by their visible text alone: a showing dialog counts only when its one
     * visible text is exactly "Ad", so any other visible text in the ad's layout stops it from
     * matching.
     */
    private fun shownAds() = ShadowDialog.getShownDialogs().filter { it.isShowing && texts(it) == listOf("Ad") }

    /**
     * Robolectric creates no manifest provider at start, so the startup provider that feeds
     * ProcessLifecycleOwner from the activities never runs here: the test hands the app's manager
     * the process's ON_START as that owner does when the app comes back.
     */
    private fun processStarted() = controller.get().appOpenAdsManager.onStart(ProcessLifecycleOwner.get())

    /**
     * The order matters: restart brings the activity back to started, ON_START is delivered to the
     * ad manager before resume, and idle(0) then runs whatever the resume and the event posted,
     * such as showing the ad.
     */
    private fun toBackgroundAndBack() {
        controller.pause().stop().restart()
        processStarted()
        controller.resume()
        idle(0)
    }

    /**
     * Collects the visible texts of the dialog's views in depth-first order; the ad and error
     * checks compare against this list.
     */
    private fun texts(dialog: android.app.Dialog) =
        findAll(dialog.window!!.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    @Test
    fun loadingStateShowsAndDismissesProgressAndErrorsShowADialog() {
        val activity = start()
        val fragment = currentFragment(activity)!!
        fragment.viewModel.loadingState.value = true
        idle(0)
        // The progress is a DialogFragment under the tag "Press" while loading is true, and it
        // must be gone by tag once loading is false.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("Press") is DialogFragment)
        fragment.viewModel.loadingState.value = false
        idle(0)
        assertNull(activity.supportFragmentManager.findFragmentByTag("Press"))

        // An uncaught error of a coroutine carrying the view model's handler becomes its message.
        val vm = fragment.viewModel
        // error() throws IllegalStateException("scan failed") inside a coroutine on the main
        // dispatcher; idle(0) runs it, and the handler must turn the message into errorMessage and
        // an error dialog.
        kotlinx.coroutines.MainScope().launch(vm.errorHandler) { error("scan failed") }
        idle(0)
        assertEquals("scan failed", vm.errorMessage.value)
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(texts(dialog).containsAll(listOf("Error", "scan failed")))
    }

    @Test
    fun dialogsShowAnImageFromAnAddressOrAFile() {
        val activity = start()
        // imageType 1 and 2 are each tried with both an address and a file set, so the image view
        // must be shown for either source.
        for (type in 1..2) {
            val dialog = CustomDialogBuilder(activity).apply {
                message = "scan failed"; imageType = type
                imageUrl = "content://com.trithuc.app/tag.png"; imageFile = java.io.File(activity.cacheDir, "tag.png")
            }.buildDialog()
            dialog.show()
            assertTrue(dialog.findViewById<View>(com.trithuc.app.R.id.dialog_image)!!.isShown)
        }
    }

    @Test
    fun windowInsetsFoldStateKeyboardAndBack() {
        val activity = start()
        val root = activity.getBinding().root
        // Insets: the screen's bottom padding grows by the navigation bar.
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), androidx.core.graphics.Insets.of(0, 24, 0, 48))
            .build().toWindowInsets()!!
        // The system bars report top 24 and bottom 48, and the root's bottom padding must come out
        // as exactly 48.
        root.dispatchApplyWindowInsets(WindowInsets(insets))
        assertEquals(48, root.paddingBottom)

        // Fold state reaches the fragments as FOLD_FLAT.
        var flat: Boolean? = null
        // The listener runs only while the activity is at least started, which it is after start.
        activity.supportFragmentManager.setFragmentResultListener("FOLD_FLAT", activity) { _, bundle ->
            flat = bundle.getBoolean("FOLD_FLAT")
        }
        runBlocking { FoldStateCollector(activity, 1).emit(WindowLayoutInfo(listOf(fold(FoldingFeature.State.HALF_OPENED)))) }
        // flat starts as null, so getting false proves the listener ran and that HALF_OPENED is
        // reported as not flat.
        assertEquals(false, flat)
        runBlocking { FoldStateCollector(activity, 1).emit(WindowLayoutInfo(listOf(fold(FoldingFeature.State.FLAT)))) }
        assertEquals(true, flat)

        // A touch hides the keyboard of the focused field.
        val field = EditText(activity).also { (root as android.view.ViewGroup).addView(it) }
        // The field is added to the root and idle(0) lets it attach before focus is requested.
        idle(0)
        assertTrue(field.requestFocus())
        // The shadow is told the current focus because the test relies on the activity reporting
        // this field as focused when the touch arrives.
        shadowOf(activity).setCurrentFocus(field)
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(field, 0)
        // An ACTION_DOWN at (1, 1) must hide the soft input that was shown just before.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertFalse(shadowOf(imm).isSoftInputVisible)
    }

    /**
     * A horizontal fold whose bounds are a zero-height line at y = 100 across 320 px; only the
     * state changes between calls.
     */
    private fun fold(state: FoldingFeature.State) = object : FoldingFeature {
        override val bounds = Rect(0, 100, 320, 100)
        override val isSeparating = false
        override val orientation = FoldingFeature.Orientation.HORIZONTAL
        override val occlusionType = FoldingFeature.OcclusionType.NONE
        override val state = state
    }

    /**
     * Lists the view and every descendant in depth-first pre-order, hidden ones included, unlike
     * the visible-only findAll in the detail tests.
     */
    private fun findAll(view: View): List<View> =
        listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { findAll(view.getChildAt(it)) } else emptyList()
}
