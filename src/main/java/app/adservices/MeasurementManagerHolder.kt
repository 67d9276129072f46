package app.adservices

import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager

/** Holds the measurement manager that the measurement lambdas call. */
class MeasurementManagerHolder(val delegate: MeasurementManager)
