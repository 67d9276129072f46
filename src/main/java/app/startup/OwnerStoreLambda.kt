package app.startup

import b.o_2

/**
 * One class serves several lookups, and which one runs is chosen by kind.
 */
class OwnerStoreLambda(
    val owner: o_2,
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
