/*
 * Sets the root view's bottom padding from window insets on each pass while keeping its other
 * three paddings. It also records system bar sizes into the activity's systemBarTop and
 * systemBarBottom. The branch taken depends on the fragment currentFragment returns.
 */
package app.main

import android.os.Build
import android.view.View
import android.view.WindowInsets
import app.extensions.ViewPadding
import app.extensions.simpleClassName
import app.fragments.currentFragment

class InsetsPaddingListener(private val activity: AppBaseActivity<*, *>) : (View, WindowInsets, ViewPadding) -> Unit {

        fun applyInsetsPadding(view: View, insets: WindowInsets, padding: ViewPadding) {
            val fragment = currentFragment(activity)
            // Example: original bottom padding 16 and a 48 px bottom bar give 64; with no current
            // fragment the padding becomes -48, since addsSystemBarInset is always true.
            val bottomInset: Int =
                    if (fragment != null && fragment.addsSystemBarInset) {
                        val basePadding = padding.bottom
                        val insetBottom = when {
                            // API 30 and later read system bar insets by type; older versions use
                            // the system window inset fields.
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                                val systemBarInsets = insets.getInsets(WindowInsets.Type.systemBars())
                                // A top of zero counts as not yet recorded, so sizes are captured
                                // on the first pass and refreshed whenever the splash fragment is
                                // current.
                                if (activity.systemBarTop == 0 || simpleClassName(fragment) == "SplashFragment") {
                                    activity.systemBarTop = systemBarInsets.top
                                    activity.systemBarBottom = systemBarInsets.bottom
                                }
                                systemBarInsets.bottom
                            }
                            else -> {
                                if (activity.systemBarTop == 0 || simpleClassName(fragment) == "SplashFragment") {
                                    activity.systemBarTop = insets.systemWindowInsetTop
                                    activity.systemBarBottom = insets.systemWindowInsetBottom
                                }
                                insets.systemWindowInsetBottom
                            }
                        }
                        insetBottom + basePadding
                    } else {
                        val bottom =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    insets.getInsets(WindowInsets.Type.systemBars()).bottom
                                } else {
                                    insets.systemWindowInsetBottom
                                }
                        -bottom
                    }

            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomInset)
        }

    override fun invoke(
            view: View,
            insets: WindowInsets,
            padding: ViewPadding
    ): Unit = applyInsetsPadding(view, insets, padding)
}
