/*
 * When invoked, returns the delegate's measurement API status and ignores its argument.
 */
package app.adservices

class MeasurementStatusLambda(val source: MeasurementManagerHolder) : suspend (Any?) -> Any? {
    override suspend operator fun invoke(scope: Any?) = source.delegate.getMeasurementApiStatus()
}
