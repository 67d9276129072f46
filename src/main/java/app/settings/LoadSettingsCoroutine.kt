/*
 * Copies the saved ads-removed preference into the view model's adsRemoved value.
 */
package app.settings

import com.altanex.ui.base.settings.CommonSettingViewModel

internal suspend fun CommonSettingViewModel.loadSettingsCoroutine()  {
    adsRemoved.value = settingsRepository.preferences.isAdsRemoved()
}
