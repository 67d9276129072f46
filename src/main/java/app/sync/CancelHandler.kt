/*
 * Uses internal kotlinx.coroutines mutex types by suppressing visibility checks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.sync

import kotlinx.coroutines.sync.MutexImpl

/**
 * Function: (Throwable) -> Unit
 *
 * Cancellation handler that unlocks the mutex for the waiter's owner.
 */
class CancelHandler(
    val queue: MutexImpl,
    val waiter: MutexImpl.CancellableContinuationWithOwner,
    val variant: Int
    ) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        when (variant) {
            0 -> { queue.unlock(waiter.owner) }
            else -> {
                // Writing the owner first makes the owner check in unlock accept the waiter's
                // owner, even when it is not the current holder.
                queue.owner.value = waiter.owner
                queue.unlock(waiter.owner)
            }
        }
    }
}
