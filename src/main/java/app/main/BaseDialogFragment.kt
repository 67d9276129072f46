package app.main

import androidx.fragment.app.DialogFragment

/** The app's dialogs, which BaseBindingActivity.dismissDialogFragments closes together. */
open class BaseDialogFragment : DialogFragment()
