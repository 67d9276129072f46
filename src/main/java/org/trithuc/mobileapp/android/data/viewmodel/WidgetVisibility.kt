package org.trithuc.mobileapp.android.data.viewmodel

/** Which of the main screen's widgets show. */
data class WidgetVisibility(
    val showBottomBar: Boolean,
    val showSmallMic: Boolean,
    val showAiButton: Boolean,
    val showDetailedButton: Boolean,
)
