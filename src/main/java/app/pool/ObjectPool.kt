/*
 * Pools objects in a fixed array used as a stack: release pushes onto the top and acquire pops it,
 * so the last released instance is handed out first.
 */
package app.pool

/**
 * A fixed size pool
 */
class ObjectPool(maxSize: Int, val mode: Int) : androidx.core.util.Pools.Pool<Any> {
    init {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
    }

    val items:Array<Any?> = arrayOfNulls(maxSize)

    var size: Int = 0

    /**
     * Returns false when every slot is full; mode 0 skips the identity scan, so one object may be
     * stored twice.
     */
    override fun release(instance: Any): Boolean {
        if (mode == 0){
            if (size < items.size) {
                items[size] = instance
                size++
                return true
            }
            return false
        }else{
            // Any mode other than 0 rejects an instance that is already pooled
            for (i in 0 until size) {
                if (items[i] === instance) {
                    throw IllegalStateException("Already in the pool!")
                }
            }
            if (size < items.size) {
                items[size] = instance
                size++
                return true
            }
            return false
        }
    }

    override fun acquire(): Any? {
        if (size > 0) {
            size--
            val temp = items[size]
            // Nulls the vacated slot so the pool keeps no reference to the instance it hands out.
            items[size] = null
            return temp
        }
        return null
    }
}
