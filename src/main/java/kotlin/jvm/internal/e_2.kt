@file:JvmName("e_2")

package kotlin.jvm.internal

@JvmField
val a = arrayOfNulls<Any?>(0)

fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    // Empty input returns the shared empty array, never a new one.
    if (size == 0) return a
    val it = collection.iterator()
    if (!it.hasNext()) return a
    // Sized from size, but the iterator may yield more or fewer elements.
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // Grows by half, so 10 becomes 15; a result no larger than i means overflow, clamped
            // to Int.MAX_VALUE - 2.
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                // overflow
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            // Trims when fewer elements arrived than size reported.
            return result.copyOf(i)
        }
    }
}

fun b(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        if (array.size > 0) array[0] = null
        return array
    }
    val it: Iterator<*> = collection.iterator()
    if (!it.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }
    // Reuses the caller's array when it fits, else makes a new one of the same component type.
    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                // overflow
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            if (result !== array) return result.copyOf(i) as Array<Any?> else {
                array[i] = null // null-terminate
                return array
            }
        }
    }
}
