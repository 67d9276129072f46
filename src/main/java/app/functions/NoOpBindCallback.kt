package app.functions

import androidx.databinding.ViewDataBinding

/**
 * Function: (ViewDataBinding, Int) -> Unit
 *
 * No-op callback used when no setup is needed.
 */
class NoOpBindCallback : (ViewDataBinding, Int) -> Unit {

    /**
     * Ignores the binding and the value, so one shared instance serves every caller.
     */
    override fun invoke(binding: ViewDataBinding, value: Int) {
    }

    companion object {
        @JvmField val INSTANCE = NoOpBindCallback()
    }
}
