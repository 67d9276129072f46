package app.glide

import android.net.Uri

class GlideUriLoader(
    val source: GlideSource,
    val uri: Uri
) : suspend (Any?) -> Unit {
    /**
     * Only the captured uri is forwarded, and the scope argument is ignored.
     */
    override suspend operator fun invoke(scope: Any?) {
        source.delegate.registerTrigger(uri)
    }
}
