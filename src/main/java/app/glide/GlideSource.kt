package app.glide

import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager

/** Holds the measurement manager that the loader lambdas call. */
class GlideSource(val delegate: MeasurementManager)
