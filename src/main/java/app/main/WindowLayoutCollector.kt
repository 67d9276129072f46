/*
 * Streams the activity's window layout updates into FoldStateCollector; the call suspends until
 * its coroutine is cancelled.
 */
package app.main

import app.model.FoldStateCollector

class WindowLayoutCollector(private val activity: AppBaseActivity<*, *>) {

    suspend fun collectWindowLayout() {
        activity.windowInfoTracker.windowLayoutInfo(activity).collect(FoldStateCollector(activity, 1))
    }
}
