package toolbar

import android.view.MenuItem
import android.view.View

/** How a screen wants the shared toolbar: resources are ids, 0 or null leaves that part as it is or off. */
data class ToolbarConfig(
    val title: String? = null,
    val titleColorRes: Int = 0,
    val titleSizeSp: Float = 0f,
    val bgColorRes: Int = 0,
    val elevation: Float? = null,
    val navigationIconRes: Int? = null,
    val iconTintRes: Int = 0,
    val rightIconRes: Int? = null,
    val menuRes: Int? = null,
    val onNavigationClick: (() -> Unit)? = null,
    val onRightClick: ((View) -> Unit)? = null,
    val onMenuClick: ((MenuItem) -> Unit)? = null,
    val onIsVisible: ((Boolean) -> Boolean)? = null,
)
