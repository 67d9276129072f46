package app.sequences

/**
 * Predicate that returns whether its argument is `null`.
 */
object IsNullFunction : (Any?) -> Boolean {

    /**
     * A comparison with null is an identity check, so equals is never called.
     */
    override fun invoke(value: Any?): Boolean = value == null
}
