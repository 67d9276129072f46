/*
 * Restarts window layout collection each time the activity starts and cancels it on stop,
 * suspending until the lifecycle is destroyed.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleCollector(private val activity: AppBaseActivity<*, *>) {
    suspend fun collectWhenStarted() {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            WindowLayoutCollector(activity).collectWindowLayout()
        }
    }
}
