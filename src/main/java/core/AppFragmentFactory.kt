package core

import androidx.fragment.app.FragmentFactory
import javax.inject.Inject
import javax.inject.Singleton

/** The app's fragment factory: builds fragments by class name through their no-argument constructor. */
@Singleton
class AppFragmentFactory @Inject constructor() : FragmentFactory()
