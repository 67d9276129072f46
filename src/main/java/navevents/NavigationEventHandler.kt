/*
 * Routes each request to the view model's NavController: an Int is navigated to directly,
 * MenuDestination opens settings, and anything else is only logged.
 */
package navevents

import android.util.Log
import com.altanex.feature.R
import com.altanex.feature.presentation.page.navigation.NavigationViewModel
import navigation.MenuDestination

/** Navigates for each request the Navigator carries. */
class NavigationEventHandler(
    private val viewModel: NavigationViewModel
) : suspend (Any?) -> Unit {
    override suspend fun invoke(event: Any?) {
        // With no NavController set, the event is dropped, not kept for later.
        val navController = viewModel.navController ?: return
        when (event) {
            is Int -> navController.navigate(event)
            MenuDestination -> navController.navigate(R.id.action_deviceTrackerFragment_to_settingFragment)
            else -> Log.d("NavigationEventHandler", "no route for $event")
        }
    }
}
