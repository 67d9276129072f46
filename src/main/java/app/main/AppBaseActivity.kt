/*
 * Sets up the shared shell of the app's main activity in onCreate: it wires the navigation
 * controller and a bottom-bar result listener, starts window-layout collection, may pad the root
 * view for system bars, starts the in-app update check, and installs the back handler, the toolbar
 * and the app-open ad manager. Helper classes receive the activity itself and use its public
 * fields: InsetsPaddingListener writes systemBarTop and systemBarBottom, and WindowLayoutCollector
 * reads windowInfoTracker. onDestroy takes off the update install listener and the app-open
 * lifecycle callbacks, and onResume hands fresh update info to resumeUpdate each time.
 */
package app.main

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.window.layout.WindowInfoTracker

import app.ads.AdsHost
import app.ads.AdsConfig
import app.ads.AppOpenAdsManager
import app.ads.BannerAdManager
import app.extensions.ViewPadding
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarManager
import app.update.InAppUpdate
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.altanex.feature.presentation.page.navigation.NavigationViewModel
import com.trithuc.app.MainActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

import org_trithuc_mobileapp_android.R

abstract class AppBaseActivity<B : ViewDataBinding, VM : BaseViewModel> : BaseBindingActivity<B, VM>(), AdsHost, ToolbarHost {


   /**
    * Registered in onCreate for activity and process lifecycle events unless ads are disabled;
    * removed from activity callbacks in onDestroy.
    */
   @Inject
   lateinit var appOpenAdsManager: AppOpenAdsManager

    /**
     * Used here only in onDestroy, where its ad is destroyed.
     */
    @Inject
    lateinit var adsManager: BannerAdManager

    /**
     * Assigned in onCreate before the layout collector is launched, because WindowLayoutCollector
     * reads it from this field.
     */
    lateinit var windowInfoTracker: WindowInfoTracker
    @JvmField
    var imeBottomInset = 0

    private lateinit var inAppUpdate: InAppUpdate

    /**
     * Read only in onCreate, so a subclass must set it to true before calling super.onCreate for
     * the inset padding to be installed.
     */
    var insetsEnabled: Boolean = false
    /**
     * Zero means not yet recorded: InsetsPaddingListener fills this and systemBarBottom on its
     * first pass, and again whenever the splash fragment is current.
     */
    @JvmField
    var systemBarTop = 0

    @JvmField
    var systemBarBottom = 0

    private lateinit var toolbarManager: ToolbarManager

    final override fun getToolbarManager(): ToolbarManager {
        return toolbarManager
    }


    /**
     * Hides the soft keyboard on every touch while a view has focus, then dispatches the event
     * normally so the touch still reaches its target.
     */
    final override fun dispatchTouchEvent(event: MotionEvent): Boolean {

        if (currentFocus != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
        return super.dispatchTouchEvent(event)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The running activity must be MainActivity, or this cast throws ClassCastException.
        val m = this as MainActivity
        // Navigation & Controller
        val navVm: NavigationViewModel = m.navigationViewModel
        // The nav host view must already be in the layout here, or the lookup fails.
        // The container's NavHostFragment has its controller now; its view comes with onStart.
        Navigation.setViewNavController(
            findViewById(R.id.nav_host_fragment_container),
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment).navController
        )
        // The lookup finds the controller through the tag that the call just above put on the
        // container view, so that call has to come first.
        navVm.navController =
            Navigation.findNavController(m, R.id.nav_host_fragment_container)
        // Navigation Result

        supportFragmentManager.setFragmentResultListener("SHOW_BOTTOM_BAR", this) { _, _ ->
            navVm.widgetVisibility.setValue(
                org.trithuc.mobileapp.android.data.viewmodel.WidgetVisibility(
                    showBottomBar = true,
                    showSmallMic = true,
                    showAiButton = true,
                    showDetailedButton = true
                )
            )
        }

        windowInfoTracker = WindowInfoTracker.getOrCreate(this)

        // repeatOnLifecycle inside restarts layout collection on each start and cancels it on
        // stop; this coroutine ends with lifecycleScope on destroy.
        lifecycleScope.launch(Dispatchers.Main) {
            LifecycleCollector(this@AppBaseActivity).collectWhenStarted()
        }

        // Apply Window Constraints
        if (insetsEnabled) {
            window.decorView.setOnApplyWindowInsetsListener(MainInsetsListener(this))

            val root = getBinding().root

            val listener = InsetsPaddingListener(this)
            // Captured once, so each insets pass adds to the original bottom padding instead of
            // padding an earlier pass already grew.
            val initialPadding = ViewPadding(
                left = root.paddingLeft,
                top = root.paddingTop,
                right = root.paddingRight,
                bottom = root.paddingBottom
            )

            root.setOnApplyWindowInsetsListener { view, insets ->
                listener(view, insets, initialPadding)
                // Returned unconsumed, so child views still receive the insets.
                insets
            }
            // Asks for an insets pass now if attached, otherwise on first attachment; the attach
            // listener removes itself so it fires only once.
            if (root.isAttachedToWindow) {
                root.requestApplyInsets()
            } else {
                root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        v.removeOnAttachStateChangeListener(this)
                        v.requestApplyInsets()
                    }

                    override fun onViewDetachedFromWindow(v: View) = Unit
                })
            }
        }

        // InAppUpdate
        inAppUpdate = InAppUpdate(this)

        // Launchers must be registered before the activity is started, hence onCreate; the result
        // callback is empty, so the update flow's result is not handled.
        val updateLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { }
        val update = inAppUpdate
        update.updateLauncher = updateLauncher
        // Debuggable builds use a fake manager that reports an immediate update
        val appUpdateManager: AppUpdateManager =
            if ((update.activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                FakeAppUpdateManager(update.activity).apply {
                    setUpdateAvailable(0, AppUpdateType.IMMEDIATE)
                }
            } else {
                AppUpdateManagerFactory.create(update.activity)
            }
        update.appUpdateManager = appUpdateManager
        // checkUpdate runs asynchronously once the info task succeeds; on failure nothing is
        // called.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            update.checkUpdate(appUpdateInfo)
        }
        // Paired with the unregister call in onDestroy.
        update.appUpdateManager.registerListener(update.installStateListener)

        onBackPressedDispatcher.addCallback(this, AppBackPressedCallback(this))

        // ToolBar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        // getToolbarManager throws if called before this assignment, since the field is lateinit.
        toolbarManager = ToolbarManager(this)

        val manager = getToolbarManager()
        // The layout must contain a Toolbar with this id, or the non-null assertion throws.
        manager.toolbar = toolbar!!
        manager.activity.setSupportActionBar(toolbar)

        // App open ads
        val openAdsManager = appOpenAdsManager
        // With ads disabled nothing is registered and currentActivity stays unset.
        if (!AdsConfig.adsDisabled) {
            openAdsManager.application.registerActivityLifecycleCallbacks(openAdsManager)
            ProcessLifecycleOwner.get().lifecycle.addObserver(openAdsManager)
            openAdsManager.currentActivity = this
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the install listener registration from onCreate.
        inAppUpdate.appUpdateManager.unregisterListener(inAppUpdate.installStateListener)
        adsManager.destroyAd()
        // Each creation registers the app-open manager again, so each destroy takes it off.
        appOpenAdsManager.application.unregisterActivityLifecycleCallbacks(appOpenAdsManager)
    }

    /**
     * Only calls through; being final, it keeps subclasses from changing intent handling.
     */
    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    /**
     * Fetches update info on every resume and passes it with this activity to resumeUpdate once
     * the task succeeds.
     */
    final override fun onResume() {
        super.onResume()

        val update = inAppUpdate
        update.appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            update.resumeUpdate(appUpdateInfo, this)
        }
    }


}
