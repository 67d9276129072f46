package com.altanex.feature.presentation.page.settings

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The theme mode chosen in the app (true = dark). The flow replays the last choice to new collectors
 * and emits nothing before the first, so a screen keeps the mode its configuration gave it until then.
 */
object DataStoreManager {
    private val themeMode = MutableSharedFlow<Boolean>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val themeModeFlow: SharedFlow<Boolean> = themeMode.asSharedFlow()

    fun saveThemeMode(isDarkMode: Boolean) {
        themeMode.tryEmit(isDarkMode)
    }
}
