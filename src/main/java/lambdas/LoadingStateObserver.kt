package lambdas

import app.main.BaseBindingActivity
import app.main.ProgressDialogFragment

/** The activity's answer to its view model's loadingState (progress dialog on, or all dialogs off). */
class LoadingStateObserver(private val activity: BaseBindingActivity<*, *>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value == true) {
            ProgressDialogFragment().show(activity.supportFragmentManager, "Press")
        } else {
            activity.dismissDialogFragments()
        }
    }
}
