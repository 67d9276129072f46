/*
 * Saves true under the preferences' setting flag key through the view model's repository.
 */
package app.settings

import com.altanex.ui.base.settings.CommonSettingViewModel

internal suspend fun CommonSettingViewModel.delayedSettingCoroutine()  {
    val preferences = settingsRepository.preferences
    preferences.saveBoolean(preferences.settingFlagKey, true)
}
