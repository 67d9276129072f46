package app.image

import app.request.LoadRequest

class ImageRequestLambda(val owner: ImageClient, val request: LoadRequest) : suspend (Any?) -> Any? {
    /**
     * Returns the delegate's result for the captured request, and scope is unused.
     */
    override suspend operator fun invoke(scope: Any?) = owner.delegate.z(request)
}
