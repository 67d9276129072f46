package app.settings

import android.content.Context

/** What the shared settings screen asks of the app hosting it. */
interface IFeatureSetting {
    /** The package whose store page the rate and share buttons point at. */
    fun storePackage(context: Context): String = context.packageName

    /** The address the feedback button writes to; empty leaves it to the user. */
    val feedbackEmail: String get() = ""
}
