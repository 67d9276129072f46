package app.adservices

import androidx.privacysandbox.ads.adservices.topics.TopicsManager

/** Holds the topics manager that the request lambda calls. */
class TopicsManagerHolder(val delegate: TopicsManager)
