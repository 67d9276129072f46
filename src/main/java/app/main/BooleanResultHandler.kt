/*
 * Turns view model updates into dialogs for a fragment: variant 0 handles loading flags and any
 * other number handles error messages.
 */
package app.main

import dialog.CustomDialogBuilder
import com.altanex.feature.R

class BooleanResultHandler(
    private val fragment: BaseFragment,
    private val variant: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                // Needs a non-null Boolean; the cast throws on anything else.
                val isShow = value as Boolean

                if (isShow) {
                    // Both branches require the fragment to be attached to a BaseBindingActivity.
                    val activity = fragment.activity as BaseBindingActivity<*, *>
                    ProgressDialogFragment().show(activity.supportFragmentManager, "Press")
                } else {
                    val activity = fragment.activity as BaseBindingActivity<*, *>
                    activity.dismissDialogFragments()
                }
            }

            else -> {
                // Non-String values, null included, and a detached fragment show nothing.
                if (value is String) {
                    fragment.activity?.let { activity ->
                        val title = fragment.getString(R.string.title_error)
                        val message = value
                        CustomDialogBuilder(activity)
                            .apply { this.title = title; this.message = message; cancelable = true }
                            .buildDialog().show()

                    }
                }
            }

        }
    }
}
