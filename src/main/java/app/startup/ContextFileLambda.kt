/*
 * Deferred producer chosen by kind: kinds 0 and 1 return view model creation extras, falling back
 * to the activity's defaults when no producer gives any; other kinds build a preferences file
 * path.
 */
package app.startup

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import java.io.File

class ContextFileLambda(
    val kind: Int,
    val context: Any?,
    val holder: Any?
) : () -> Any {
    fun creationExtras(): CreationExtras {
        val producer = context as (() -> CreationExtras?)?

        return producer?.invoke()
            ?: (holder as ComponentActivity).defaultViewModelCreationExtras
    }
    override fun invoke(): Any {
        return when (kind) {
            0, 1 -> creationExtras()
            else -> {
                // Other kinds need a Context and a DataStoreName holder, or the cast throws.
                val ctx = context as Context
                val fileName = (holder as DataStoreName).name
                // A name of settings maps to datastore/settings.preferences_pb inside the app's
                // files directory.
                File(ctx.applicationContext.filesDir, "datastore/$fileName.preferences_pb")
            }
        }
    }
}
