package app.main

import androidx.activity.OnBackPressedCallback
import androidx.navigation.Navigation
import org_trithuc_mobileapp_android.R

/** Back goes up the navigation stack; on the first screen it leaves the app. */
class AppBackPressedCallback(private val activity: AppBaseActivity<*, *>) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment_container)
        if (!navController.popBackStack()) {
            activity.finish()
        }
    }
}
