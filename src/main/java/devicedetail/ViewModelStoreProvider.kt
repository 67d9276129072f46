/*
 * Returns the ViewModelStore of a lazily resolved ViewModelStoreOwner, so view models requested
 * through it are kept in that owner's store.
 */
package devicedetail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
    private val kind: Int
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Each kind takes the same path, so the result depends only on the owner.
        when (kind) {
            0 -> return ownerOf(owner).viewModelStore
            1 -> return ownerOf(owner).viewModelStore
            2 -> return ownerOf(owner).viewModelStore
            3 -> return ownerOf(owner).viewModelStore
            4 -> return ownerOf(owner).viewModelStore
            5 -> return ownerOf(owner).viewModelStore
            else -> return ownerOf(owner).viewModelStore
        }
    }

    companion object {
        /**
         * The first call initialises the Lazy; later calls reuse the same owner and therefore the
         * same store.
         */
        private fun ownerOf(ownerDelegate: Lazy<ViewModelStoreOwner>): ViewModelStoreOwner {
            return ownerDelegate.value
        }
    }
}
