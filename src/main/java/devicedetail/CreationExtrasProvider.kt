/*
 * Supplies CreationExtras for a view model lookup from a lazily resolved ViewModelStoreOwner. It
 * returns that owner's default extras, or an empty set when the owner offers none.
 */
package devicedetail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
    private val kind: Int
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Every kind, including any value outside 0–5, reaches the same helper, so kind does not
        // change the result.
        when (kind) {
            0 -> return extrasOf(owner)
            1 -> return extrasOf(owner)
            2 -> return extrasOf(owner)
            3 -> return extrasOf(owner)
            4 -> return extrasOf(owner)
            5 -> return extrasOf(owner)
            else -> return extrasOf(owner)
        }
    }

    companion object {
        private fun extrasOf(ownerDelegate: Lazy<ViewModelStoreOwner>): CreationExtras {
            // Reading value initialises the Lazy owner on the first call; later calls reuse that
            // owner.
            val ownerValue: ViewModelStoreOwner = ownerDelegate.value
            val factoryOwner: HasDefaultViewModelProviderFactory? =
                ownerValue as? HasDefaultViewModelProviderFactory
            // Owners that do not implement HasDefaultViewModelProviderFactory yield
            // CreationExtras.Empty rather than null.
            return factoryOwner?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
