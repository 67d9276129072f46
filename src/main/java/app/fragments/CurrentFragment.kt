@file:JvmName("FragmentFinder")

package app.fragments

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.main.BaseFragment

/** The screen shown in the activity's navigation host, if it is one of the app's fragments. */
fun currentFragment(activity: FragmentActivity): BaseFragment? {
    val host = activity.supportFragmentManager.fragments.firstOrNull { it is NavHostFragment }
    return host?.childFragmentManager?.primaryNavigationFragment as? BaseFragment
}
