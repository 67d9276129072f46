package app.image

import androidx.privacysandbox.ads.adservices.topics.TopicsManager

/** Holds the topics manager that the request lambda calls. */
class ImageClient(val delegate: TopicsManager)
