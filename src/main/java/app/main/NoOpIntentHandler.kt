/*
 * Result handler that ignores every result, null included.
 */
package app.main

import android.content.Intent

object NoOpIntentHandler : (Intent?) -> Unit {

    override fun invoke(result: Intent?) {

    }
}
