/*
 * Handles a billing status: it logs the status and clears loading. A purchase or restore marks ads
 * as removed in the view model's live value, in saved preferences and in the global AdsConfig.
 */
package app.settings

import app.ads.AdsConfig
import com.altanex.ui.base.settings.CommonSettingViewModel

internal suspend fun CommonSettingViewModel.billingStatusCoroutine(status: BillingStatus)  {
    logEvent("BillingStatus", status.name)
    isLoading.value = false
    when (status) {
        BillingStatus.PURCHASED, BillingStatus.RESTORED -> {
            adsRemoved.postValue(true)
            val preferences = settingsRepository.preferences
            preferences.saveBoolean(preferences.removeAdsKey, true)
            AdsConfig.adsRemoved = true
        }
        else -> {}
    }
}
