/*
 * Applies a screen's ToolbarConfig to the activity's toolbar, which must be assigned to toolbar
 * before setup is called. Each call resets visibility, title, navigation icon, menu and click
 * listener, so nothing from the previous screen lingers. Title colour, text size, background and
 * elevation change only when the config sets them.
 */
package app.toolbar

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import toolbar.ToolbarConfig

/** Applies each screen's ToolbarConfig to the activity's one toolbar. */
class ToolbarManager(val activity: AppCompatActivity) {

    lateinit var toolbar: Toolbar

    fun setup(config: ToolbarConfig) {
        val toolbar = toolbar
        // onIsVisible is called with true. Only an explicit false hides the toolbar, and a missing
        // callback leaves it visible.
        toolbar.visibility =
            if (config.onIsVisible?.invoke(true) == false) View.GONE else View.VISIBLE
        activity.supportActionBar?.title = config.title
        toolbar.title = config.title
        if (config.titleColorRes != 0) {
            toolbar.setTitleTextColor(ContextCompat.getColor(activity, config.titleColorRes))
        }
        // Every TextView child of the toolbar gets this size, so any other text view added to it
        // changes too.
        if (config.titleSizeSp > 0f) {
            (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
                .filterIsInstance<TextView>()
                .forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.titleSizeSp) }
        }
        if (config.bgColorRes != 0) {
            toolbar.setBackgroundColor(ContextCompat.getColor(activity, config.bgColorRes))
        }
        config.elevation?.let { toolbar.elevation = it }
        val tint = if (config.iconTintRes != 0) {
            ColorStateList.valueOf(ContextCompat.getColor(activity, config.iconTintRes))
        } else {
            null
        }
        if (config.navigationIconRes != null) {
            // mutate gives this icon its own drawable state, so tinting it does not tint other
            // uses of the same resource.
            toolbar.navigationIcon = ContextCompat.getDrawable(activity, config.navigationIconRes)
                ?.mutate()?.apply { tint?.let { setTintList(it) } }
            toolbar.setNavigationOnClickListener { config.onNavigationClick?.invoke() }
        } else {
            toolbar.navigationIcon = null
        }
        toolbar.menu.clear()
        config.menuRes?.let { toolbar.inflateMenu(it) }
        config.rightIconRes?.let { icon ->
            toolbar.menu.add(Menu.NONE, RIGHT_ACTION, Menu.NONE, config.title ?: "")
                .setIcon(icon)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == RIGHT_ACTION) {
                config.onRightClick?.invoke(toolbar)
            } else {
                config.onMenuClick?.invoke(item)
            }
            // Returning true marks every item click as handled, even when the config has no
            // callback for it.
            true
        }
    }

    companion object {
        /** Item id of the icon a config asks for on the right. */
        const val RIGHT_ACTION = 1
    }
}
