package app.glide

/**
 * The scope argument is unused, and the delegate's result is returned unchanged.
 */
class GlideAwaitLambda(val source: GlideSource) : suspend (Any?) -> Any? {
    override suspend operator fun invoke(scope: Any?) = source.delegate.getMeasurementApiStatus()
}
