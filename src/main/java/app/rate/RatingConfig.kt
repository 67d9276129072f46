package app.rate

/** When to ask for a rating: key names the stored launch count, after minLaunches launches. */
data class RatingConfig(val key: String, val minLaunches: Int)
