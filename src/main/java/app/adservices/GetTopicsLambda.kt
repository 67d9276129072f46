/*
 * When invoked, asks the holder's delegate for topics using the stored request and returns the
 * result.
 */
package app.adservices

import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest

class GetTopicsLambda(val owner: TopicsManagerHolder, val request: GetTopicsRequest) : suspend (Any?) -> Any? {
    override suspend operator fun invoke(scope: Any?) = owner.delegate.getTopics(request)
}
