package com.altanex.ui.base.settings

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import app.main.BaseViewModel
import app.main.DatastoreRepository
import app.settings.BillingStatus
import app.settings.billingStatusCoroutine
import app.settings.delayedSettingCoroutine
import app.settings.loadSettingsCoroutine
import app.settings.startBillingCoroutine
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * State of the shared settings screen: dark mode, whether ads are removed, billing in progress, and
 * the billing manager the remove-ads purchase goes through.
 */
@HiltViewModel
class CommonSettingViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val settingsRepository: DatastoreRepository,
) : BaseViewModel() {
    @JvmField val isDarkMode = MutableLiveData<Boolean>()
    @JvmField val adsRemoved = MutableLiveData(false)
    @JvmField val isLoading = MutableLiveData(false)
    val billingManager = BillingManager(
        context.applicationContext ?: context,
        listOf(BillingManager.PRODUCT_REMOVE_ADS),
        emptyList(),
        emptyList(),
        LICENSE_KEY,
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0,
    )

    init {
        viewModelScope.launch {
            loadSettingsCoroutine()
            // Marks the settings screen as seen once it has stayed open a moment.
            delay(SETTING_FLAG_DELAY_MS)
            delayedSettingCoroutine()
        }
    }

    /** Starts (or, connected, restarts) the remove-ads purchase from [activity]. */
    fun removeAds(activity: Activity): Job = viewModelScope.launch { startBillingCoroutine(activity) }

    /** A status from [billingManager]: logs it, clears loading and records a purchase. */
    fun onBillingStatus(status: BillingStatus): Job = viewModelScope.launch { billingStatusCoroutine(status) }

    fun logEvent(name: String, value: String) {
        logDebug(name, value)
    }

    companion object {
        /** The app's licence key for the billing connector; the stand-in connector reads none. */
        const val LICENSE_KEY = ""
        const val SETTING_FLAG_DELAY_MS = 1_000L
    }
}
