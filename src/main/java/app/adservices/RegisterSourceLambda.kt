/*
 * When invoked, registers the stored URI and input event as a source through the holder's
 * delegate.
 */
package app.adservices

import android.net.Uri
import android.view.InputEvent

class RegisterSourceLambda(
    val source: MeasurementManagerHolder,
    val uri: Uri,
    val event: InputEvent
) : suspend (Any?) -> Unit {
    override suspend operator fun invoke(scope: Any?) {
        source.delegate.registerSource(uri, event)
    }
}
