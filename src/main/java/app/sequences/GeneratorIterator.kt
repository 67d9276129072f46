package app.sequences

/**
 * Iterator over a [TransformingSequence].
 *
 * The first element comes from the sequence's source, every further element from its
 * transformer applied to the previous one. Iteration ends at the first `null`.
 */
class GeneratorIterator(val generator: TransformingSequence) : Iterator<Any> {

    /**
     * Iterator state:
     * - `-2` = initial (no element computed yet)
     * - `-1` = element consumed, the next one must be computed
     * - `0`  = no more elements (sequence exhausted)
     * - `1`  = next element is ready in [nextValue]
     */
    var state: Int = -2

    /** Cached value of the next element to return. `null` when the sequence is exhausted. */
    var nextValue: Any? = null

    /**
     * Computes and caches the next element: the source gives the first one, the
     * transformer applied to the previous element gives every later one.
     * Sets [state] to `0` (done) if the result is `null`, or `1` (has next) otherwise.
     */
    fun computeNext() {
        var result: Any?
        result = if (state == -2) {
            (generator.source as () -> Any?).invoke()
        } else {
            // This is reached only after a non-null element, because state 0 never computes again,
            // so nextValue is non-null.
            (generator.transformer as (Any) -> Any?).invoke(nextValue!!)
        }
        nextValue = result
        state = if (result != null) 1 else 0
    }

    override fun hasNext(): Boolean {
        // Negative states mean nothing is cached. State 0 is terminal, so source and transformer
        // are never called after the first null.
        if (state < 0) computeNext()
        return state == 1
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): Any {
        if (state < 0) computeNext()
        if (state == 0) throw NoSuchElementException()
        val value = nextValue as Any
        // Marks the element consumed so the next call computes a new one. Repeated hasNext calls
        // reuse the cached element.
        state = -1
        return value
    }
}
