package app.startup

import androidx.activity.ComponentActivity

/**
 * One class serves several lookups, and which one runs is chosen by kind.
 */
class OwnerStoreLambda(
    val owner: ComponentActivity,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        // Kinds 0 and 2 yield the factory, every other kind the store
        return when (kind) {
            0, 2 -> owner.defaultViewModelProviderFactory
            else -> owner.viewModelStore
        }
    }
}
