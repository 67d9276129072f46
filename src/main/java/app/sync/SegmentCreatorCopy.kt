@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.sync

import kotlinx.coroutines.sync.SemaphoreSegment

/**
 * Function: (Long, SemaphoreSegment) -> SemaphoreSegment
 *
 * Creates a new semaphore segment.
 */
 class SegmentCreatorCopy : (Long, SemaphoreSegment?) -> SemaphoreSegment {

        override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
            // Links the new segment after prev, which is null for the first segment; id passes
            // through unchanged.
            return SemaphoreSegment(id, prev, 0)
        }
        companion object {
            val INSTANCE = SegmentCreatorCopy()
        }
}
