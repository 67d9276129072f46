/*
 * Supplies the ViewModelProvider.Factory for a view model lookup. It uses the lazily resolved
 * owner's default factory when the owner has one, and the given fragment's own default factory
 * otherwise.
 */
package devicedetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
    private val kind: Int
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // All kinds, including any outside 0–5, run the same expression, so kind does not change
        // which factory is returned.
        when (kind) {
            0 -> return factoryOf(owner)
                ?: fragment.defaultViewModelProviderFactory

            1 -> return factoryOf(owner)
                ?: fragment.defaultViewModelProviderFactory

            2 -> return factoryOf(owner)
                ?: fragment.defaultViewModelProviderFactory

            3 -> return factoryOf(owner)
                ?: fragment.defaultViewModelProviderFactory

            4 -> return factoryOf(owner)
                ?: fragment.defaultViewModelProviderFactory

            5 -> return factoryOf(owner)
                ?: fragment.defaultViewModelProviderFactory

            else -> return factoryOf(owner)
                ?: fragment.defaultViewModelProviderFactory
        }
    }

    companion object {
        private fun factoryOf(ownerDelegate: Lazy<ViewModelStoreOwner>): ViewModelProvider.Factory? {
            // Reading value initialises the owner on the first call, so the owner producer runs no
            // earlier than the first factory request.
            val ownerValue: ViewModelStoreOwner = ownerDelegate.value
            val factoryOwner: HasDefaultViewModelProviderFactory? =
                ownerValue as? HasDefaultViewModelProviderFactory
            var factory: ViewModelProvider.Factory? = null
            // An owner without a default factory, such as a plain ViewModelStoreOwner, returns
            // null here, and invoke then substitutes the fragment's factory.
            if (factoryOwner != null) {
                factory = factoryOwner.defaultViewModelProviderFactory
            }

            return factory
        }
    }
}
