/*
 * When invoked, registers the stored URI as a trigger through the holder's delegate.
 */
package app.adservices

import android.net.Uri

class RegisterTriggerLambda(
    val source: MeasurementManagerHolder,
    val uri: Uri
) : suspend (Any?) -> Unit {
    override suspend operator fun invoke(scope: Any?) {
        source.delegate.registerTrigger(uri)
    }
}
